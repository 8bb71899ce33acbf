/*
 * Decides whether a user's locale and a translation's locale count as the same language, keeping
 * pseudo-locales apart from real ones and using likely scripts to separate writing systems.
 */
package app.locale;

import java.util.Locale;

import androidx.core.text.ICUCompat;

public abstract class LocaleUtils {
    public static final Locale[] PSEUDO_LOCALES = {
            new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLocale(String localeName) {
        return Locale.forLanguageTag(localeName);
    }

    public static boolean localesMatch(Locale userLocale, Locale translationLocale) {
        // Exact equality is checked first, so a pseudo-locale such as en-XA still matches itself.
        if (userLocale.equals(translationLocale)) {
            return true;
        }
        if (!userLocale.getLanguage().equals(translationLocale.getLanguage())) {
            return false;
        }
        // Past the language check, a pseudo-locale on either side never matches.
        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(userLocale)) {
                return false;
            }
        }
        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(translationLocale)) {
                return false;
            }
        }
        // Compares likely scripts: en-US and en-GB both maximize to Latn and match, while zh-TW
        // (Hant) and zh-CN (Hans) do not.
        String contextualizedLanguageTag = ICUCompat.maximizeAndGetScript(userLocale);
        // With no script known for the user locale, an empty user country matches any country;
        // otherwise the two countries must be equal.
        if (contextualizedLanguageTag.isEmpty()) {
            String userCountry = userLocale.getCountry();
            return userCountry.isEmpty() || userCountry.equals(translationLocale.getCountry());
        }
        return contextualizedLanguageTag.equals(ICUCompat.maximizeAndGetScript(translationLocale));
    }
}
