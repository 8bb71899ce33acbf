/*
 * Immutable value for one listed record: an id, name, artist, cover, route and a number. equals,
 * hashCode and toString cover every field.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RecordItem {
    public final String artist;
    public final String cover;
    public final String id;
    public final String name;
    public final int number;
    public final String route;

    /**
     * Parameter order is id, name, artist, cover, route, number. Five arguments share the String
     * type, so swapping two of them still compiles.
     */
    public RecordItem(String id, String name, String artist, String cover, String route, int number) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.cover = cover;
        this.route = route;
        this.number = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordItem)) {
            return false;
        }
        RecordItem recordItem = (RecordItem) obj;
        if (!Intrinsics.areEqual(this.id, recordItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, recordItem.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, recordItem.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, recordItem.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.route, recordItem.route)) {
            return false;
        }
        return this.number == recordItem.number;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the order id, name, artist, cover, route. id is dereferenced
        // directly, so a null id throws NullPointerException; the others go to
        // CommonUtils.hashCombine.
        int hashCombine = CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(this.id.hashCode() * 31, 31, this.name), 31, this.artist), 31, this.cover), 31, this.route);
        // number is added unchanged, so two records that differ only in number have hashes that
        // differ by the same amount; for example, 3 versus 5 gives a gap of 2.
        return hashCombine + this.number;
    }

    @Override
    public final String toString() {
        return "RecordItem(id=" + this.id + ", name=" + this.name + ", artist=" + this.artist + ", cover=" + this.cover
                + ", route=" + this.route + ", number=" + this.number + ")";
    }
}
