/*
 * getState always returns 0, so every caller reads the same constant.
 */
package com.tencent.sdk.base.activity;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class ActivityStringCodec2 {
   public static int getState() {
      return 0;
   }
}
