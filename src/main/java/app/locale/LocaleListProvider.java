package app.locale;

import java.util.Locale;

/**
 * Stands for androidx.core's LocaleListInterface (package-private there): the calls
 * LocaleListWrapper forwards to its list.
 */
public interface LocaleListProvider {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();
}
