/*
 * Abstract player that carries the fields and hooks PlayerBase's playlist code works through.
 * Subclasses supply thread checks, index and position lookups, timeline masking and state
 * publishing. Changes are meant to go into a new masked state through maskTimeline or maskState
 * and then be published with updateState, while the internal player is told through
 * internal.messages.
 */
package engine;

import analytics.EventCollector;

import android.util.Pair;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.HandlerWrapper;

import app.decode.PlayerBase;

import java.util.ArrayList;

import media.MediaTimeline;

import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Stands for the internals of Media3's ExoPlayerImpl (private there) that PlayerBase touches:
 * verifyThread = verifyApplicationThread, windowIndexOf = getCurrentWindowIndexInternal,
 * pendingOps = pendingOperationAcks, snapshots = mediaSourceHolderSnapshots, removeHolders =
 * removeMediaSourceHolders, lazyPrepare = useLazyPreparation, shuffle = shuffleOrder, maskTimeline
 * = maskTimelineAndPosition, positionFor = getPeriodPositionUsAfterTimelineChanged, maskState =
 * maskPlaybackState, internal.messages = the internal player's handler, playerState =
 * playbackInfo, updateState = updatePlaybackInfo, positionUs = getCurrentPositionUsInternal,
 * currentIndex = getCurrentMediaItemIndex, analytics = analyticsCollector, updateListener =
 * playbackInfoUpdateListener, handler = playbackInfoUpdateHandler.
 */
public abstract class PlayerCore extends PlayerBase {
    /**
     * Turns each MediaItem into the MediaSource that gets wrapped in a SourceHolder.
     */
    public SourceFactory sourceFactory;
    public PlayerState playerState;
    /**
     * Counts operations sent to the internal player that have not yet been acknowledged.
     */
    public int pendingOps;
    /**
     * Raw list of snapshots, one per media source in playlist order.
     */
    public ArrayList snapshots;
    public boolean lazyPrepare;
    public ShuffleOrder shuffle;
    public Internal internal;
    public EventCollector analytics;
    public UpdateListener updateListener;
    public HandlerWrapper handler;

    /**
     * Static and player-independent: it only returns whatever the state's withState gives back.
     */
    public static PlayerState maskState(PlayerState state, int playbackState) {
        return state.withState(playbackState);
    }

    public abstract void verifyThread();

    public abstract int windowIndexOf(PlayerState state);

    public abstract long currentPosition();

    public abstract void removeHolders(int count);

    public abstract PlayerState maskTimeline(PlayerState state, MediaTimeline timeline, Pair periodPosition);

    public abstract Pair positionFor(MediaTimeline timeline, int windowIndex, long positionMs);

    /**
     * Publishes a new state together with its change reasons and the masking index it replaces.
     */
    public abstract void updateState(PlayerState state, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long positionUs, int oldMaskingIndex);

    public abstract long positionUs(PlayerState state);

    public abstract int currentIndex();

    public abstract boolean isPlayingAd();

    /** Stands for Media3's MediaSource.Factory: create = createMediaSource. */
    public interface SourceFactory {
        MediaSource create(MediaItem item);
    }

    /** Stands for Media3's ExoPlayerImplInternal, of which PlayerBase reaches only the handler. */
    public static final class Internal {
        public Messages messages;
    }

    /** Stands for Media3's HandlerWrapper of the internal player: obtain = obtainMessage. */
    public interface Messages {
        /**
         * Building a message does not send it; nothing reaches the internal player until send is
         * called on the result.
         */
        Message obtain(int what, Object obj);
    }

    /** Stands for Media3's HandlerWrapper.Message: send = sendToTarget. */
    public interface Message {
        void send();
    }

    /** Stands for ExoPlayerImpl's playback-info update listener, which holds its player. */
    public static final class UpdateListener {
        /**
         * Back-reference from the listener to its player.
         */
        public PlayerCore player;
    }
}
