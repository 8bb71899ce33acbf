/*
 * Immutable value holding a song's id, name, artist, cover and route, with equality, hashing and a
 * readable string built over all five fields. Two items are equal only when every field matches,
 * and hashCode combines the same five fields, so equal items hash alike.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CommonSongItem {
    public final String id;
    public final String name;
    public final String artist;
    public final String cover;
    public final String route;

    public CommonSongItem(String id, String name, String artist, String cover, String route) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.cover = cover;
        this.route = route;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonSongItem)) {
            return false;
        }
        CommonSongItem commonSongItem = (CommonSongItem) obj;
        // Intrinsics.areEqual compares null-safely, so two items whose cover is null on both sides
        // still count as equal.
        return Intrinsics.areEqual(this.id, commonSongItem.id) && Intrinsics.areEqual(this.name, commonSongItem.name) && Intrinsics.areEqual(this.artist, commonSongItem.artist) && Intrinsics.areEqual(this.cover, commonSongItem.cover) && Intrinsics.areEqual(this.route, commonSongItem.route);
    }

    public final int hashCode() {
        // Hashing needs id and route to be non-null, since their hashCode is called directly;
        // name, artist and cover pass through hashCombine.
        return this.route.hashCode() + CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(this.id.hashCode() * 31, 31, this.name), 31, this.artist), 31, this.cover);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CommonSongItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", artist=");
        sb.append(this.artist);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", route=");
        sb.append(this.route);
        sb.append(")");
        return sb.toString();
    }
}
