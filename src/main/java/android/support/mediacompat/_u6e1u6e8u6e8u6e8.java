/*
 * Holds one public static int that starts at 0 and that any class may change.
 */
package android.support.mediacompat;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class _u6e1u6e8u6e8u6e8 {
   public static int _\u06e7\u06e6\u06e3 = 0;
}
