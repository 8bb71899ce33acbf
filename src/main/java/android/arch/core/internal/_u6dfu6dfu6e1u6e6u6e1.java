/*
 * Provides one static method that always returns 0 and touches no state.
 */
package android.arch.core.internal;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class _u6dfu6dfu6e1u6e6u6e1 {
   public static int _\u06df\u06e5\u06e0\u06e1\u06e7() {
      return 0;
   }
}
