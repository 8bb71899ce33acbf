/*
 * Counts acknowledgements of pending operations for one player state; the count starts at 0.
 */
package engine;

/**
 * Stands for ExoPlayerImplInternal.PlaybackInfoUpdate (private in Media3): increment =
 * incrementPendingOperationAcks.
 */
public final class PlaybackInfoUpdate {
    public final PlayerState playerState;
    public int operationAcks;

    public PlaybackInfoUpdate(PlayerState playerState) {
        this.playerState = playerState;
    }

    public void increment(int count) {
        // Adds to the count rather than replacing it, so increment(1) twice gives 2.
        operationAcks += count;
    }
}
