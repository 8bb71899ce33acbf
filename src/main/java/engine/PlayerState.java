/*
 * Mutable player state read by PlayerBase, holding the playback state, timeline, current period,
 * play-when-ready flag and suppression reason. withState is left to subclasses, and
 * PlayerCore.maskState relies on it to produce a state with a different playback state.
 */
package engine;

import media.MediaTimeline;

/**
 * Stands for Media3's PlaybackInfo (package-private there), with the members PlayerBase reads:
 * state = playbackState, suppression = playbackSuppressionReason, withState =
 * copyWithPlaybackState.
 */
public abstract class PlayerState {
    public int state;
    public MediaTimeline timeline;
    public PeriodId periodId;
    public boolean playWhenReady;
    public int suppression;

    public abstract PlayerState withState(int state);

    /** Stands for Media3's MediaPeriodId: uid = periodUid. */
    public static final class PeriodId {
        /**
         * The period's identifier, compared as a plain Object.
         */
        public Object uid;
    }
}
