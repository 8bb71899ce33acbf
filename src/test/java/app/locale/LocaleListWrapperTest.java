/*
 * Verifies that LocaleListWrapper hands size, emptiness, indexed get, the tag string, equality,
 * hash and toString on to the LocaleList it holds, and that unwrap returns that very instance.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.LocaleList;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleListWrapperTest {
    @Test
    public void everyQueryIsForwardedToTheWrappedList() {
        LocaleList list = LocaleList.forLanguageTags("en-US,fr");
        LocaleListWrapper wrapper = new LocaleListWrapper(list);

        assertEquals(2, wrapper.size());
        assertFalse(wrapper.isEmpty());
        assertEquals(Locale.FRENCH, wrapper.get(1));
        assertEquals("en-US,fr", wrapper.toLanguageTags());
        assertSame(list, wrapper.unwrap());
        // Equality is by content: a wrapper around a separately built list with the same tags must
        // equal this one.
        assertEquals(new LocaleListWrapper(LocaleList.forLanguageTags("en-US,fr")), wrapper);
        assertEquals(list.hashCode(), wrapper.hashCode());
        assertEquals(list.toString(), wrapper.toString());
    }
}
