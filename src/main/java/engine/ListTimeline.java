/*
 * Timeline with one window per snapshot. The count is taken once, when the timeline is built, so
 * later changes to the list do not show. The emptiness checks and the first index all come from
 * that count.
 */
package engine;

import java.util.List;

import media.MediaTimeline;

import androidx.media3.exoplayer.source.ShuffleOrder;

/**
 * Stands for Media3's PlaylistTimeline (package-private there): one window per snapshot;
 * hasNoWindows = isEmpty, windowCount = getWindowCount(), firstIndex = getFirstWindowIndex.
 */
public final class ListTimeline extends MediaTimeline {
    public final List snapshots;
    public final ShuffleOrder shuffle;
    public final int windowCount;

    public ListTimeline(List snapshots, ShuffleOrder shuffle) {
        this.snapshots = snapshots;
        this.shuffle = shuffle;
        // Fixed at this moment; adding to the snapshot list afterwards does not change
        // windowCount.
        this.windowCount = snapshots.size();
    }

    public boolean hasNoWindows() {
        return windowCount == 0;
    }

    public int firstIndex(boolean shuffleModeEnabled) {
        // The shuffle flag and the shuffle order are ignored: 3 snapshots give 0 in either mode,
        // and no snapshots give -1.
        return windowCount == 0 ? -1 : 0;
    }

    @Override
    public boolean isEmpty() {
        return hasNoWindows();
    }

    @Override
    public int windowCount() {
        return windowCount;
    }
}
