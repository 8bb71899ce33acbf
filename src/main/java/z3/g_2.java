package z3;

import java.util.List;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt (the CharSequence functions) under its obfuscated name. */
public final class g_2 {
    private g_2() {
    }

    /** split(delimiters). */
    public static List B(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** trim(). */
    public static CharSequence D(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** indexOf(other, startIndex). */
    public static int s(CharSequence text, String other, int startIndex, int defaults) {
        return StringsKt.indexOf(text, other, (defaults & 2) != 0 ? 0 : startIndex, false);
    }

    /** indexOfAny(chars, startIndex, ignoreCase). */
    public static int t(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** isBlank(). */
    public static boolean u(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** regionMatches of two CharSequences. */
    public static boolean x(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** substringAfter(delimiter). */
    public static String y(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }
}
