package lib.text;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt.toIntOrNull(String). */
public final class NumberParser {
    private NumberParser() {
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
