package script;

import androidx.core.text.ICUCompat;

import java.util.Locale;

/**
 * Stands for androidx.core's ICUCompat: getLikelyScript = maximizeAndGetScript.
 */
public final class LikelyScripts {
    public static String getLikelyScript(Locale locale) {
        return ICUCompat.maximizeAndGetScript(locale);
    }
}
