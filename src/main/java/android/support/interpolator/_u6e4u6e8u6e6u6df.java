/*
 * Provides one static method that always returns 0 and touches no state.
 */
package android.support.interpolator;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class _u6e4u6e8u6e6u6df {
   public static int \u06e5\u06e3\u06e3\u06e1() {
      return 0;
   }
}
