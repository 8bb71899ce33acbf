/*
 * Immutable playlist entry of name, song count and cover path, with value equality over all three
 * fields.
 */
package app.playlist2;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItem {
    public final String name;

    public final int songCount;

    /**
     * 歌单封面路径
     */
    public final String coverPath;

    public PlaylistItem(int songCount, String name, String coverPath) {
        this.name = name;
        this.songCount = songCount;
        this.coverPath = coverPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaylistItem)) return false;
        PlaylistItem that = (PlaylistItem) other;

        // areEqual treats two null names or two null cover paths as equal, so the comparison
        // allows nulls field by field.
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (songCount != that.songCount) return false;
        return Intrinsics.areEqual(coverPath, that.coverPath);
    }

    @Override
    public int hashCode() {
        // hashCode combines the same three fields with multiplier 31. A null coverPath adds 0, so
        // for songCount 5 the result is 31 * (31 * name.hashCode() + 5).
        int result = name.hashCode();
        result = 31 * result + songCount;
        result = 31 * result + (coverPath != null ? coverPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaylistItem(name=" + name + ", songCount=" + songCount +
                ", coverPath=" + coverPath + ")";
    }
}
