/*
 * Offers a static stop method with an empty body, so calling it has no effect.
 */
package com.tencent.sdk.api;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class ApiManager {
   public static void stop() {
   }
}
