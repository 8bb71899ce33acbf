package strings;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt.trim(CharSequence). */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
