/*
 * One object implements the lyric, control-click and tab-selection listeners, plus notification
 * labels through handleNotification, and forwards each event to a single MainActivity. Most
 * handlers call straight into activity methods. The lyric text and the Me page update are posted
 * with runOnUiThread, so they reach the views on the UI thread whichever thread calls in.
 * toggleLike keeps LikeList.json in step with the notification's like button and shows a custom
 * toast.
 */
package app.playlist;

import app.listener.OnControlClickListener;
import app.listener.OnTabSelectedListener;
import app.lyric.LyricsCallback;
import app.home.MeFragment;
import app.music2.SongUtils;
import app.player.MusicPlayer;
import app.player.PlaylistStore;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.lyricstool.LyricAnimationView;

import java.io.File;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lyric, notification, mini player and tab callbacks tied to one activity. source picks which
 * provider's error message is logged.
 */
public final class MainActivityCallback implements LyricsCallback, OnControlClickListener, OnTabSelectedListener {

    /**
     * Only 0 is tested, and any other number takes the default branch of onLyricsError.
     */
    public final int source;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int source) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onLyricsLoaded(String lyrics) {
        // The success path ignores source, and the text is applied on the UI thread.
        Log.d("MainActivity", "CoolMe歌词获取成功: ".concat(lyrics));
        MainActivity mainActivity = this.activity;
        // The text goes to a TaskRunnable with kind 0 instead of being set here, so the view is
        // touched only on the UI thread.
        mainActivity.runOnUiThread(new TaskRunnable(mainActivity, lyrics, 0));
    }

    @Override
    public final void onLyricsError(String error) {
        int source = this.source;
        MainActivity mainActivity = this.activity;
        // Source 0 logs as CoolMe and any other value as NetEase. The rest of the error handling
        // is the same.
        switch (source) {
            case 0:
                // A null error throws here, before anything is logged.
                Intrinsics.checkNotNullParameter(error, "error");
                Log.e("MainActivity", "CoolMe歌词获取失败: ".concat(error));
                LyricAnimationView lyricAnimationView = mainActivity.lyricView;
                // With no lyric view, the error is only logged and nothing is shown.
                if (lyricAnimationView != null) {
                    // Unlike onLyricsLoaded, this calls the view directly without runOnUiThread,
                    // so onLyricsError has to be called on the UI thread.
                    lyricAnimationView.showMessage("Failed to retrieve lyrics");
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(error, "error");
                Log.e("MainActivity", "NetEase歌词获取失败: ".concat(error));
                LyricAnimationView lyricAnimationView2 = mainActivity.lyricView;
                if (lyricAnimationView2 != null) {
                    lyricAnimationView2.showMessage("Failed to retrieve lyrics");
                    return;
                }
                return;
        }
    }

    /**
     * Maps a notification action label to a player command. Unknown labels do nothing.
     */
    public void handleNotification(String action) {
        Log.d("MainActivity", "通知操作: ".concat(action));
        int hashCode = action.hashCode();
        MainActivity mainActivity = this.activity;
        // The case constants are the String.hashCode of each label. The equals check guards
        // against other strings with the same hash.
        switch (hashCode) {
            case 824881:
                if (action.equals("播放")) {
                    MusicPlayer musicPlayer = mainActivity.musicPlayer;
                    // A missing player throws here instead of skipping the action.
                    if (musicPlayer == null) {
                        // throwUninitializedPropertyAccessException always throws, so the line
                        // after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                        throw null;
                    }
                    // Resume needs a loaded track. With no current URL, "播放" does nothing.
                    if (musicPlayer.currentUrl != null) {
                        musicPlayer.resume();
                        return;
                    }
                    return;
                }
                return;
            case 834074:
                if (action.equals("暂停")) {
                    // Pause, unlike play, has no track check: it reaches the player even with
                    // nothing loaded.
                    MusicPlayer musicPlayer2 = mainActivity.musicPlayer;
                    if (musicPlayer2 != null) {
                        musicPlayer2.pause();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                        throw null;
                    }
                }
                return;
            case 19857184:
                if (action.equals("上一首")) {
                    Log.d("MainActivity", "上一首功能待实现");
                    // Previous and next go through the same activity methods as the mini player's
                    // buttons.
                    mainActivity.playPrevious();
                    return;
                }
                return;
            case 19858145:
                if (action.equals("下一首")) {
                    Log.d("MainActivity", "下一首功能待实现");
                    mainActivity.playNext();
                    return;
                }
                return;
            case 930757:
                if (action.equals("点赞")) {
                    // The like label is the only notification action that changes stored data,
                    // through toggleLike.
                    toggleLike();
                }
                return;
            // The lyrics button's message: 歌词显示中, 歌词已锁定 or 歌词已关闭.
            case 689796432:
            case 687979146:
            case 687457963:
                if (action.startsWith("歌词")) {
                    // The action label itself is the toast text.
                    Toast.makeText(mainActivity, action, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    /** The notification's like: toggles the playing song in LikeList.json, as a song row's heart does. */
    private void toggleLike() {
        MainActivity mainActivity = this.activity;
        kotlin.Triple<String, Integer, String> current = mainActivity.readCurrentSong();
        Map<?, ?> info = mainActivity.currentSongInfo instanceof Map ? (Map<?, ?>) mainActivity.currentSongInfo : null;
        // A null first value, or a currentSongInfo that is not a Map, stops the toggle with no
        // toast.
        if (current.getFirst() == null || info == null) {
            return;
        }
        File likeDir = mainActivity.getExternalFilesDir("cache");
        // When getExternalFilesDir returns null, the list moves from the external "cache" folder
        // to the root of filesDir, with no cache subfolder.
        String likeList = new File(likeDir != null ? likeDir : mainActivity.getFilesDir(), "LikeList.json").getAbsolutePath();
        // removeRecord doubles as the check. For a song already in the list it returns true, so
        // liked becomes false and the toast says 已取消喜欢. When nothing was removed, liked is true
        // and addRecord runs.
        boolean liked = !PlaylistStore.removeRecord(current.getFirst(), likeList);
        // A failed add returns before any toast, so the user sees nothing. songName and artistName
        // are cast to String, so other value types in the map throw ClassCastException.
        if (liked && !PlaylistStore.addRecord(likeList, current.getFirst(), (String) info.get("songName"), (String) info.get("artistName"), current.getThird())) {
            return;
        }
        View toastView = LayoutInflater.from(mainActivity).inflate(R.layout.layout_small_toast, null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(liked ? "已添加到喜欢" : "已取消喜欢");
        ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(liked ? R.drawable.ic_toast_liked : R.drawable.ic_favorite);
        Toast toast = new Toast(mainActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
        // The Me page is updated only when SongUtils.mePage is set. A DispatchRunnable with 3 is
        // posted on the UI thread for it.
        MeFragment meFragment = SongUtils.mePage;
        if (meFragment != null) {
            mainActivity.runOnUiThread(new DispatchRunnable(meFragment, 3));
        }
    }

    /** The mini player's content: opens the full-screen player. */
    @Override
    public void onContentClick() {
        this.activity.showFullScreenPlayer();
    }

    @Override
    public void onNextClick() {
        this.activity.playNext();
    }

    /** Play or pause, as the full-screen player's button does. */
    @Override
    public void onPlayPauseClick() {
        MainActivity mainActivity = this.activity;
        // A new PlayerClickListener with kind 0 is built and called with a null view on every tap,
        // so play/pause logic lives in one place. player_controls_container is looked up each
        // time.
        new PlayerClickListener(mainActivity, mainActivity.findViewById(com.bm.ronglemini.R.id.player_controls_container), 0).onClick(null);
    }

    @Override
    public void onPreviousClick() {
        this.activity.playPrevious();
    }

    /** A tab of the navigation bar: shows its fragment. */
    @Override
    public void onTabSelected(int position) {
        // position is passed on unchanged, and the activity decides which fragment it maps to.
        this.activity.showFragment(position);
    }
}
