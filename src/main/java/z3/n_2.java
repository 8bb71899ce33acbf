package z3;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt (the String functions) under its obfuscated name. */
public final class n_2 {
    private n_2() {
    }

    /** regionMatches(thisOffset, other, otherOffset, length, ignoreCase). */
    public static boolean h(int thisOffset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean k(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** toIntOrNull(). */
    public static Integer l(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** toLongOrNull(). */
    public static Long m(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
