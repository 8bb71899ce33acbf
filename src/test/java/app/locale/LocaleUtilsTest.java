/*
 * Exercises LocaleUtils.parseLocale and localesMatch through the match helper, covering matches by
 * language and likely script, pseudo-locales that match only an identical tag, and the country
 * deciding when no script is known.
 */
package app.locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleUtilsTest {
    private static boolean match(String user, String translation) {
        return LocaleUtils.localesMatch(LocaleUtils.parseLocale(user), LocaleUtils.parseLocale(translation));
    }

    @Test
    public void localesMatchOnLanguageAndLikelyScript() {
        assertTrue(match("en-US", "en-GB"));
        assertFalse(match("en", "fr"));
        // Same language but different regions must not match, because zh-TW and zh-CN have
        // different likely scripts.
        assertFalse(match("zh-TW", "zh-CN"));
    }

    @Test
    public void pseudoLocalesMatchOnlyThemselves() {
        assertTrue(match("en-XA", "en-XA"));
        assertFalse(match("en-XA", "en"));
        assertFalse(match("ar", "ar-XB"));
    }

    @Test
    public void withoutAKnownScriptTheCountryDecides() {
        // For a language with no known script, a bare language matches a regioned one, but two
        // different countries do not.
        assertTrue(match("xx", "xx-AA"));
        assertFalse(match("xx-AA", "xx-BB"));
    }
}
