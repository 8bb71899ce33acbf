package app.text;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt's trim(CharSequence). */
public final class StringHelper {
    private StringHelper() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
