/*
 * Handles broadcast intents for kind 0 on behalf of a MusicNotification held as target. Play/pause
 * switches through the owner's pause or play handler. Previous, next and like are forwarded to the
 * owner's listener as fixed labels. The lyrics action cycles lyricsMode, redraws the notification
 * and sends the listener the matching label. Other kinds and unmatched actions do nothing.
 */
package app.music.notification;

import app.playlist.MainActivityCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive. Only 0 is handled, and then target must be a
     * MusicNotification.
     */
    public final int kind;
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                MusicNotification owner = (MusicNotification) target;
                String action = intent.getAction();
                if ("ACTION_PLAY_PAUSE".equals(action)) {
                    Log.d("MusicNotification", "Receiver ACTION_PLAY_PAUSE (isPlaying=" + owner.isPlaying + ")");
                    // Clicks are throttled through isClickTooFrequent and ignored when it reports
                    // true. The false argument sets this path apart from SessionCallback, which
                    // passes true.
                    if (MusicNotification.isClickTooFrequent(owner)) return;
                    if (owner.isPlaying) {
                        MusicNotification.handlePauseAction(owner, false);
                    } else {
                        MusicNotification.handlePlayAction(owner, false);
                    }
                } else if ("ACTION_PREVIOUS".equals(action)) {
                    Log.d("MusicNotification", "Receiver ACTION_PREVIOUS");
                    // Navigation only informs the listener; when none is set the action is logged
                    // and nothing else happens.
                    MainActivityCallback lyricCallback = owner.listener;
                    if (lyricCallback != null) {
                        lyricCallback.handleNotification("上一首");
                    }
                } else if ("ACTION_NEXT".equals(action)) {
                    Log.d("MusicNotification", "Receiver ACTION_NEXT");
                    MainActivityCallback lyricCallback = owner.listener;
                    if (lyricCallback != null) {
                        lyricCallback.handleNotification("下一首");
                    }
                } else if ("ACTION_LIKE".equals(action)) {
                    Log.d("MusicNotification", "Receiver ACTION_LIKE");
                    MainActivityCallback lyricCallback = owner.listener;
                    if (lyricCallback != null) {
                        lyricCallback.handleNotification("点赞");
                    }
                } else if ("ACTION_LYRICS".equals(action)) {
                    Log.d("MusicNotification", "Receiver ACTION_LYRICS (state before=" + owner.lyricsMode + ")");
                    // lyricsMode cycles 0, 1, 2, 0; for example, mode 2 becomes (2 + 1) % 3 = 0,
                    // which keeps the initial label.
                    owner.lyricsMode = (owner.lyricsMode + 1) % 3;
                    String toastMsg = "歌词已关闭";
                    switch (owner.lyricsMode) {
                        case 1:
                            toastMsg = "歌词显示中";
                            break;
                        case 2:
                            toastMsg = "歌词已锁定";
                            break;
                    }
                    // The notification is rebuilt from the owner's stored title, artist, artwork
                    // and play state after the mode changes and before the listener gets the
                    // label.
                    owner.showNotification(owner.title, owner.artist, owner.artworkPath, owner.isPlaying);
                    MainActivityCallback lyricCallback = owner.listener;
                    if (lyricCallback != null) {
                        lyricCallback.handleNotification(toastMsg);
                    }
                }
                return;
        }
    }
}
