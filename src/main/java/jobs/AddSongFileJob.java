package jobs;

import engine.PlayerState;

/**
 * Stands for ExoPlayerImplInternal.PlaybackInfoUpdate (private in Media3): increment =
 * incrementPendingOperationAcks.
 */
public final class AddSongFileJob {
    public final PlayerState playerState;
    public int operationAcks;

    public AddSongFileJob(PlayerState playerState) {
        this.playerState = playerState;
    }

    public void increment(int count) {
        operationAcks += count;
    }
}
