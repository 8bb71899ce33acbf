package z3;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt (indent helpers): e is trimIndent. */
public final class h {
    private h() {
    }

    public static String e(String text) {
        return StringsKt.trimIndent(text);
    }
}
