/*
 * Holds one public static int that starts at 0 and that any class may change.
 */
package android.support.interpolator;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class _u6e4u6e2u6e8u6e6 {
   public static int _\u06e7\u06df\u06e0\u06e8 = 0;
}
