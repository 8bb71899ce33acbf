/*
 * Immutable seek target: a window index in a given timeline and a position in microseconds.
 */
package engine;

import media.MediaTimeline;

/**
 * Stands for ExoPlayerImplInternal.SeekPosition (private in Media3).
 */
public final class SeekPosition {
    public final MediaTimeline timeline;
    public final int windowIndex;
    public final long positionUs;

    public SeekPosition(MediaTimeline timeline, int windowIndex, long positionUs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
