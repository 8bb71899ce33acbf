/*
 * Holds one song's id, name, artist, cover and route as an immutable value, compared and hashed
 * over all five fields and printed by toString in the form PlaylistSongItem(id=..., route=...).
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistSongItem {
    public final String id;
    
    public final String name;
    
    public final String artist;
    
    public final String cover;
    
    public final String route;

    public PlaylistSongItem(String id, String name, String artist, String cover, String route) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.cover = cover;
        this.route = route;
    }
    
    @Override
    public final boolean equals(Object other) {
        // Two items are equal only when all five fields match. areEqual treats two nulls as equal,
        // so equals tolerates null fields even though hashCode does not.
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaylistSongItem)) {
            return false;
        } else {
            PlaylistSongItem that = (PlaylistSongItem) other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.artist, that.artist)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cover, that.cover)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.route, that.route);
            }
        }
    }
    
    @Override
    public final int hashCode() {
        // id and route must be non-null here or hashCode throws NullPointerException, while a null
        // cover only adds 0. With cover null, the result is the hash after artist times 31 plus
        // route's hash. Overflow wraps as Java int arithmetic does.
        int hash = id.hashCode();
        hash = CommonUtils.hashCombine(hash * 31, 31, name);
        hash = CommonUtils.hashCombine(hash, 31, artist);
        String coverValue = this.cover;
        int coverHash = 0;
        if (coverValue != null) {
            coverHash = coverValue.hashCode();
        }

        hash = (hash + coverHash) * 31 + route.hashCode();
        return hash;
    }
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaylistSongItem(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", artist=");
        sb.append(artist);
        sb.append(", cover=");
        sb.append(cover);
        sb.append(", route=");
        sb.append(route);
        sb.append(')');
        return sb.toString();
    }
}
