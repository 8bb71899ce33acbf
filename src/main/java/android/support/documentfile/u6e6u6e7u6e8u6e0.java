/*
 * Holds one public static int that starts at 0 and that any class may change.
 */
package android.support.documentfile;

/**
 * Stands for a class that the string-hiding code references; it holds only the static member that
 * code reads, as a plain value.
 */
public final class u6e6u6e7u6e8u6e0 {
   public static int _\u06e2\u06e4\u06e7\u06e4 = 0;
}
