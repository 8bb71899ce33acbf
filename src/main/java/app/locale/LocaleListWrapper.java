/*
 * Wraps an android.os.LocaleList behind the LocaleListProvider interface and passes each query
 * straight through to the held list.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleListWrapper implements LocaleListProvider {
    public final LocaleList localeList;

    public LocaleListWrapper(Object localeList) {
        // The argument is cast to LocaleList here, so any other type fails at construction.
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        LocaleList localeList = this.localeList;
        // The other object is cast to LocaleListProvider and its unwrapped list is compared with
        // the held one, so wrappers of equal lists are equal, which matches hashCode coming from
        // the list.
        return Intrinsics.areEqual(((LocaleListProvider) obj).unwrap(), localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }
}
