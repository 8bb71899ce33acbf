/*
 * Routes media-session transport callbacks to the MusicNotification owner that ActionReceiver also
 * drives. Play and pause pass through isClickTooFrequent and then call the owner's handlers with
 * true. Skip next and skip previous send the listener the same labels as the notification buttons.
 */
package app.music.notification;

import app.playlist.MainActivityCallback;

import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

public final class SessionCallback
extends MediaSessionCompat.Callback {

    public final MusicNotification owner;

    public SessionCallback(MusicNotification owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        Log.d("MusicNotification", "MediaSession onPause");
        // A throttled request is dropped entirely, with no state change.
        if (MusicNotification.isClickTooFrequent(owner)) return;
        MusicNotification.handlePauseAction(owner, true);
    }

    @Override
    public final void onPlay() {
        Log.d("MusicNotification", "MediaSession onPlay");
        if (MusicNotification.isClickTooFrequent(owner)) return;
        MusicNotification.handlePlayAction(owner, true);
    }

    @Override
    public final void onSkipToNext() {
        Log.d("MusicNotification", "MediaSession onSkipToNext");
        // Skips are not throttled; they are dropped only when no listener is set.
        MainActivityCallback lyricCallback = owner.listener;
        if (lyricCallback != null) {
            lyricCallback.handleNotification("下一首");
        }
    }

    @Override
    public final void onSkipToPrevious() {
        Log.d("MusicNotification", "MediaSession onSkipToPrevious");
        MainActivityCallback lyricCallback = owner.listener;
        if (lyricCallback != null) {
            lyricCallback.handleNotification("上一首");
        }
    }
}
