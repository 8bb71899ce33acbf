/*
 * Immutable value for one play-queue entry: its number, id, name, artist and route, with
 * field-wise equality and hashing.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PlayQueueItem {
    public final String id;
    public final String name;
    public final String artist;
    public final String route;
    public final int no;

    public PlayQueueItem(int no, String id, String name, String artist, String route) {
        this.no = no;
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.route = route;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayQueueItem)) {
            return false;
        }
        PlayQueueItem playQueueItem = (PlayQueueItem) obj;
        // The number is compared first, so entries for the same song with different numbers are
        // unequal.
        return this.no == playQueueItem.no && Intrinsics.areEqual(this.id, playQueueItem.id) && Intrinsics.areEqual(this.name, playQueueItem.name) && Intrinsics.areEqual(this.artist, playQueueItem.artist) && Intrinsics.areEqual(this.route, playQueueItem.route);
    }

    public final int hashCode() {
        // Hashing starts from no times 31 and ends by adding route's hash; route is dereferenced
        // directly and must be non-null, while id, name and artist go through hashCombine.
        return this.route.hashCode() + CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(this.no * 31, 31, this.id), 31, this.name), 31, this.artist);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PlayQueueItem(no=");
        sb.append(this.no);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", artist=");
        sb.append(this.artist);
        sb.append(", route=");
        sb.append(this.route);
        sb.append(")");
        return sb.toString();
    }
}
