/*
 * Holds one song's id, name, artist, cover value and route as an immutable value, with equality
 * and hashing over all five. withRoute is how a song moves to another route: it produces a new
 * item with the other fields copied.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SongItem {
    public final String songId;
    public final String name;
    public final String artist;
    public final String cover;
    public final String route;
    /** The song id under the name most callers read; the same value as songId. */
    public final String id;

    public SongItem(String songId, String name, String artist, String cover, String route) {
        this.songId = songId;
        this.name = name;
        this.artist = artist;
        this.cover = cover;
        this.route = route;
        this.id = songId;
    }

    /**
     * Only route is null-checked; a null route throws before anything is built, while the other
     * fields are copied as they are.
     */
    public static SongItem withRoute(SongItem item, String route) {
        String str = item.songId;
        String str2 = item.name;
        String str3 = item.artist;
        String str4 = item.cover;
        Intrinsics.checkNotNullParameter(route, "route");
        return new SongItem(str, str2, str3, str4, route);
    }

    /**
     * id is not compared because the constructor sets it from songId, so equal songIds already
     * imply equal ids. A comparison with the same reference returns true at once.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SongItem)) {
                return false;
            }
            SongItem songItem = (SongItem) obj;
            if (!Intrinsics.areEqual(this.songId, songItem.songId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, songItem.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.artist, songItem.artist)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cover, songItem.cover)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.route, songItem.route)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Starts from songId's hash times 31, folds in name, artist and cover through
        // CommonUtils.hashCombine, then adds route's hash. It uses exactly the fields equals
        // compares.
        return this.route.hashCode() + CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(this.songId.hashCode() * 31, 31, this.name), 31, this.artist), 31, this.cover);
    }

    public final String toString() {
        // Labels songId as "id", matching the id field, which holds the same value.
        StringBuilder sb = new StringBuilder("SongItem(id=");
        sb.append(this.songId);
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
