package engine;

import media.MediaTimeline;

/**
 * Stands for ExoPlayerImplInternal.SeekPosition (private in Media3).
 */
public final class RecordSaveBlock {
    public final MediaTimeline timeline;
    public final int windowIndex;
    public final long positionUs;

    public RecordSaveBlock(MediaTimeline timeline, int windowIndex, long positionUs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
