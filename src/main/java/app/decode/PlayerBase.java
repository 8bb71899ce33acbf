/*
 * Shared base whose public field target holds whatever object a constructor puts there, read back
 * under different casts: enqueue treats it as an ArrayDeque and createSession as a DownloadSource.
 * The player methods cast this to PlayerCore, so they work only when the runtime object is one.
 * setMediaSources and seekTo follow the same order: verify the thread, raise pendingOps, mask a
 * new PlayerState locally, send a message through player.internal, then report with updateState.
 * Callers must pick the constructor that stores the right type for the methods they use, or the
 * casts throw ClassCastException.
 */
package app.decode;

import analytics.EventAction;
import analytics.EventCollector;
import analytics.EventStamp;

import androidx.media3.common.MediaItem;

import app.playlist.TaskRunnable;

import download.DownloadCallback;
import download.DownloadSource;
import download.DownloadTask;
import download.SessionRequest;
import download.SourceTask;

import engine.ListTimeline;
import engine.PlayerCore;
import engine.PlayerState;
import engine.SeekPosition;
import engine.SourceHolder;
import engine.SourceSnapshot;
import engine.SourcesMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;

import engine.PlaybackInfoUpdate;

import com.google.common.collect.ImmutableList;

import loader.PoolKey;

import media.IllegalSeekException;
import media.MediaPlayerApi;
import media.MediaTimeline;
import media.PeriodInfo;

import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.source.MediaSource;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

public abstract class PlayerBase
implements MediaPlayerApi, DownloadCallback {

    /**
     * Replaces the playlist with the single item. It is wrapped as a one-element list, a
     * MediaSource is built through sourceFactory, existing holders are removed, and the new
     * timeline is masked into playerState before message 17 is sent.
     */
    public void setMediaSources(MediaItem list) {
        ImmutableList items = ImmutableList.of(list);
        PlayerCore player = (PlayerCore) this;
        player.verifyThread();
        ArrayList sources = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = (MediaItem) items.get(i);
            sources.add(player.sourceFactory.create(item));
        }
        player.verifyThread();
        player.windowIndexOf(player.playerState);
        player.currentPosition();
        int ops = player.pendingOps;
        boolean discontinuity = true;
        // Counts this operation as pending before anything is sent.
        player.pendingOps = ops + 1;
        ArrayList snapshots = player.snapshots;
        // Existing entries are passed to removeHolders by count, and the new ones are then
        // inserted starting at index 0.
        if (!snapshots.isEmpty()) {
            player.removeHolders(snapshots.size());
        }
        ArrayList holders = new ArrayList<>();
        for (int index = 0; index < sources.size(); index++) {
            // Each source gets its own holder, and snapshots keeps a matching key/source pair at
            // the same index, so the two lists line up.
            SourceHolder holder = new SourceHolder((MediaSource) sources.get(index), player.lazyPrepare);
            holders.add(holder);
            snapshots.add(index, new SourceSnapshot(holder.key, holder.source));
        }
        // The shuffle order gains holders.size() slots at position 0, matching where the snapshots
        // went; with one item this is cloneAndInsert(0, 1).
        player.shuffle = player.shuffle.cloneAndInsert(0, holders.size());
        ListTimeline timeline = new ListTimeline(snapshots, player.shuffle);
        boolean empty = timeline.hasNoWindows();
        int windowCount = timeline.windowCount;
        if (!empty && -1 >= windowCount) {
            throw new IllegalSeekException();
        }
        // firstIndex is the first window in unshuffled order (false), and -1 is treated below as
        // no window; the masked position is asked for with the constant -9223372036854775807L.
        int firstIndex = timeline.firstIndex(false);
        PlayerState masked = player.maskTimeline(player.playerState, timeline, player.positionFor(timeline, firstIndex, -9223372036854775807L));
        int state = masked.state;
        // State keeps its masked value when there is no first window or the masked state is 1.
        // Otherwise it becomes 2 if firstIndex lies inside a non-empty timeline, else 4. Example:
        // one item gives firstIndex 0 and windowCount 1, so masked state 3 becomes 2.
        if (firstIndex != -1 && state != 1) {
            if (!timeline.hasNoWindows() && firstIndex < windowCount) {
                state = 2;
            } else {
                state = 4;
            }
        }
        PlayerState updated = PlayerCore.maskState(masked, state);
        long positionUs = Util.msToUs(-9223372036854775807L);
        ShuffleOrder shuffle = player.shuffle;
        player.internal.messages.obtain(17, new SourcesMessage(holders, shuffle, firstIndex, positionUs)).send();
        // A discontinuity is reported only when the period uid changes and the old timeline was
        // not empty, so replacing an empty playlist never reports one.
        player.updateState(updated, 0, player.playerState.periodId.uid.equals(updated.periodId.uid) || player.playerState.timeline.isEmpty() ? false : discontinuity, 4, player.positionUs(updated), -1);
    }

    /**
     * Needs target to be an ArrayDeque, either from PlayerBase(int) with a kind other than 3 or
     * passed in directly.
     */
    public void enqueue(PoolKey queueItem) {
        ArrayDeque queue = (ArrayDeque) target;
        // Holds at most 20 entries; further ones are dropped
        if (queue.size() < 20) {
            queue.offer(queueItem);
        }
    }

    /**
     * Seeks within the current window to offset milliseconds. Nothing happens when currentIndex is
     * -1 or the index is past a non-empty timeline's window count.
     */
    public void seekTo(long offset) {
        PlayerCore player = (PlayerCore) this;
        int index = player.currentIndex();
        player.verifyThread();
        if (index != -1) {
            Assertions.checkArgument(index >= 0);
            MediaTimeline timeline = player.playerState.timeline;
            if (timeline.isEmpty() || index < timeline.windowCount()) {
                EventCollector collector = player.analytics;
                // The seek-start analytics event (action 12) goes out only while seekStarted is
                // false; this code then sets it to true, so later seeks skip it.
                if (!collector.seekStarted) {
                    EventStamp stamp = collector.eventTime();
                    collector.seekStarted = true;
                    collector.send(stamp, -1, new EventAction(12));
                }
                player.pendingOps++;
                // During an ad the seek is dropped, but the pendingOps increment above is still
                // matched: an update incremented by 1 is posted as task 21 on the listener
                // player's handler.
                if (player.isPlayingAd()) {
                    Log.w("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                    PlaybackInfoUpdate update = new PlaybackInfoUpdate(player.playerState);
                    update.increment(1);
                    PlayerCore listenerPlayer = player.updateListener.player;
                    listenerPlayer.handler.post(new TaskRunnable(listenerPlayer, update, 21));
                    return;
                }
                PlayerState current = player.playerState;
                int state = current.state;
                // && binds tighter than ||, so state 3 always moves to 2, while state 4 moves to 2
                // only when the timeline has windows; state 4 with an empty timeline keeps
                // current.
                PlayerState masked = state == 3 || state == 4 && !timeline.isEmpty() ? player.playerState.withState(2) : current;
                // Taken before masking, and passed to updateState as the previous index.
                int previousIndex = player.currentIndex();
                PlayerState updated = player.maskTimeline(masked, timeline, player.positionFor(timeline, index, offset));
                long positionUs = Util.msToUs(offset);
                // Message 3 carries the timeline, index and position in microseconds; for example,
                // offset 1500 ms becomes 1500000 µs.
                player.internal.messages.obtain(3, new SeekPosition(timeline, index, positionUs)).send();
                player.updateState(updated, 0, true, 1, player.positionUs(updated), previousIndex);
                return;
            }
        }
    }

    /**
     * Returns true only when state is 3, playWhenReady is set and suppression is 0; each field
     * read verifies the thread again.
     */
    public boolean isEnded() {
        PlayerCore player = (PlayerCore) this;
        player.verifyThread();
        if (player.playerState.state == 3) {
            player.verifyThread();
            if (player.playerState.playWhenReady) {
                player.verifyThread();
                if (player.playerState.suppression == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public PlayerBase(Object target) {
        this.target = target;
    }

    /**
     * Its runtime type decides which methods can use it. It is public and not final, so it can be
     * replaced after construction.
     */
    public Object target;

    /**
     * Kind 3 stores a new PeriodInfo. Every other kind, including negative ones, stores an empty
     * ArrayDeque sized 20 for enqueue.
     */
    public PlayerBase(int kind) {
        switch (kind) {
            default:
                target = new ArrayDeque<>(20);
                return;
            case 3:
                target = new PeriodInfo();
                return;
        }
    }

    /**
     * Leaves target null, so enqueue has no deque to use.
     */
    public PlayerBase() {}

    /**
     * Ignores the request and returns a SourceTask of kind 2 over target, which must be a
     * DownloadSource.
     */
    @Override
    public DownloadTask createSession(SessionRequest request) {
        return new SourceTask(2, (DownloadSource) target);
    }
}
