/*
 * Immutable bundle of one source-list update: the holders, the shuffle order, and the window index
 * and microsecond position at which playback starts.
 */
package engine;

import java.util.List;

import androidx.media3.exoplayer.source.ShuffleOrder;

/**
 * Stands for ExoPlayerImplInternal.MediaSourceListUpdateMessage (private in Media3).
 */
public final class SourcesMessage {
    public final List holders;
    public final ShuffleOrder shuffle;
    public final int windowIndex;
    public final long positionUs;

    public SourcesMessage(List holders, ShuffleOrder shuffle, int windowIndex, long positionUs) {
        // The list is stored as given, not copied, so later changes to it show through this
        // message.
        this.holders = holders;
        this.shuffle = shuffle;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
