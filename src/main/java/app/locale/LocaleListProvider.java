/*
 * A read-only view of a locale list: indexed access, emptiness and size, the BCP 47 tag string,
 * and the wrapped platform object.
 */
package app.locale;

import java.util.Locale;

/**
 * The list calls LocaleListWrapper forwards, as androidx.core's package-private
 * LocaleListInterface has them.
 */
public interface LocaleListProvider {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();
}
