package text;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt under the name ImageLoader uses: startsWith(prefix, ignoreCase). */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
