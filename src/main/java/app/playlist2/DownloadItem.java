/*
 * Immutable value for a downloaded song: id, name, artist, cover, route and a number, with
 * equality and hashing over all six fields.
 */
package app.playlist2;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadItem {
    public final String id;

    public final String name;

    public final String artist;

    public final String cover;

    public final String route;
    /**
     * Compared in equals and added last to the hash, so two items differing only in number are
     * unequal.
     */
    public final int number;

    public DownloadItem(String id, String name, String artist, String cover, String route, int number) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.cover = cover;
        this.route = route;
        this.number = number;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadItem)) {
            return false;
        }
        DownloadItem downloadItem = (DownloadItem) obj;
        return Intrinsics.areEqual(this.id, downloadItem.id) && Intrinsics.areEqual(this.name, downloadItem.name) && Intrinsics.areEqual(this.artist, downloadItem.artist) && Intrinsics.areEqual(this.cover, downloadItem.cover) && Intrinsics.areEqual(this.route, downloadItem.route) && this.number == downloadItem.number;
    }

    public final int hashCode() {
        // Only id is dereferenced directly, so it must be non-null; the other strings pass through
        // hashCombine, and number is added after the last combine.
        return CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(CommonUtils.hashCombine(this.id.hashCode() * 31, 31, this.name), 31, this.artist), 31, this.cover), 31, this.route) + this.number;
    }

    public final String toString() {
        return "DownloadItem(id=" + this.id + ", name=" + this.name + ", artist=" + this.artist + ", cover=" + this.cover + ", route=" + this.route + ", number=" + this.number + ")";
    }
}
