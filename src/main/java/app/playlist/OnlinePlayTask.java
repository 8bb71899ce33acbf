/*
 * Runnable that starts an online track once its play URL has been resolved, then brings the
 * activity's UI and, when there is no cover, its notification in line with it. The steps run in
 * order: reject a null or empty URL, ensure the player exists, play, mark the bottom bar as
 * playing, queue a play-button refresh on the main looper, start progress updates when the player
 * is active, then either notify without a cover or leave the notification to the cover download.
 */
package app.playlist;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.music.notification.MusicNotification;
import app.player.MusicPlayer;
import app.player.PlayButtonUpdater;

import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.view.BottomPlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class OnlinePlayTask implements Runnable {
    public final String playUrl;
    public final String route;
    public final MainActivity activity;
    public final String coverUrl;
    public final String songName;
    public final String artistName;

    public OnlinePlayTask(String playUrl, String route, MainActivity activity, String coverUrl, String songName, String artistName) {
        this.playUrl = playUrl;
        this.route = route;
        this.activity = activity;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.artistName = artistName;
    }

    @Override
    public final void run() {
        String playUrl = this.playUrl;
        String route = this.route;
        // A null or empty URL only logs the route and returns, so nothing plays and no UI state
        // changes.
        if (playUrl == null || playUrl.length() == 0) {
            Log.e("MainActivity", "获取" + route + "播放URL失败");
            return;
        }
        Log.d("MainActivity", "获取到" + route + "播放URL: " + playUrl);
        // musicPlayer is read right after this call; if it is still null, an
        // UninitializedPropertyAccessException is thrown before anything plays.
        activity.ensurePlayerReady();
        MusicPlayer musicPlayer = activity.musicPlayer;
        if (musicPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
            throw null;
        }
        musicPlayer.play(playUrl, false);
        BottomPlayerView bottomPlayerView = activity.bottomPlayerView;
        if (bottomPlayerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
            throw null;
        }
        bottomPlayerView.setPlayState(1);
        Log.d("MainActivity", "立即更新底部播放器状态为播放中（在线音乐）");
        // The button refresh is queued on the main looper rather than run inline, so it runs as a
        // later main-thread message.
        new Handler(Looper.getMainLooper()).post(new PlayButtonUpdater(activity, true, 0));
        if (activity.isPlayerActive) {
            activity.startProgressUpdates();
        }
        // coverUrl is used without a null check, so it must be non-null; a non-empty URL skips the
        // notification here.
        if (this.coverUrl.length() == 0) {
            Log.d("MainActivity", "在线音乐无封面URL，发送无封面通知");
            MusicNotification musicNotification = activity.musicNotification;
            if (musicNotification == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musicNotification");
                throw null;
            }
            MusicPlayer musicPlayer2 = activity.musicPlayer;
            if (musicPlayer2 != null) {
                musicNotification.showNotification(this.songName, this.artistName, "", musicPlayer2.isPlaying());
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                throw null;
            }
        }
        Log.d("MainActivity", "在线音乐有封面URL，通知将在封面下载完成后发送");
    }
}
