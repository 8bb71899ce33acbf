/*
 * Holds one public static int, starting at zero, that other code reads and may change.
 */
package android.support.v4.view.accessibility;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class _u6e7u6e5u6e2u6e0 {
   public static int _\u06e3\u06e2\u06e8\u06e7 = 0;
}
