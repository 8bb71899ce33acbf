/*
 * Pushes the current song's title, artist and cover into the bottom player bar, in stages that hop
 * onto the UI thread. Modes 0 and 1 record the song in the activity's currentSongInfo, queue a
 * mode 2 instance on the UI thread, and also post a PlayerViewUpdater to the main looper while the
 * full player is active. Mode 2 defers again through the bar view's own post as a mode 3 instance,
 * and mode 3, the default branch, sets the text and cover and forces a redraw. Failures in modes 2
 * and 3 are logged rather than thrown.
 */
package app.playlist;

import app.player.PlayerViewUpdater;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.view.BottomPlayerView;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerUpdateRunnable implements Runnable {
    /**
     * Selects the stage that run performs; the four-argument constructor always picks 2, while the
     * five-argument one takes any value.
     */
    public final int mode;
    public final MainActivity activity;
    public final String artistName;
    public final String coverUrl;
    public final String songName;

    public PlayerUpdateRunnable(String songName, String artistName, MainActivity mainActivity, String coverUrl) {
        // Fixed at 2 so that an instance built from just the song strings starts with the
        // UI-thread step that posts to the bar.
        this.mode = 2;
        this.songName = songName;
        this.artistName = artistName;
        this.activity = mainActivity;
        this.coverUrl = coverUrl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String coverUrl = this.coverUrl;
        String artistName = this.artistName;
        String songName = this.songName;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                // The bar update is queued first but runs later on the UI thread, while the map
                // below is assigned straight away on the calling thread.
                mainActivity.runOnUiThread(new PlayerUpdateRunnable(songName, artistName, mainActivity, coverUrl));
                // The map has the keys coverUrl, songName and artistName and is replaced, not
                // merged, on each call.
                mainActivity.currentSongInfo = kotlin.collections.MapsKt.mapOf(new Pair("coverUrl", coverUrl), new Pair("songName", songName), new Pair("artistName", artistName));
                // The PlayerViewUpdater is posted only while isPlayerActive is set; otherwise just
                // the bar is refreshed.
                if (mainActivity.isPlayerActive) {
                    new Handler(Looper.getMainLooper()).post(new PlayerViewUpdater(mainActivity, songName, artistName, coverUrl, 0));
                    return;
                }
                return;
            }
            case 1: {
                // Mode 1 repeats mode 0 step for step.
                mainActivity.runOnUiThread(new PlayerUpdateRunnable(songName, artistName, mainActivity, coverUrl));
                mainActivity.currentSongInfo = kotlin.collections.MapsKt.mapOf(new Pair("coverUrl", coverUrl), new Pair("songName", songName), new Pair("artistName", artistName));
                if (mainActivity.isPlayerActive) {
                    new Handler(Looper.getMainLooper()).post(new PlayerViewUpdater(mainActivity, songName, artistName, coverUrl, 0));
                    return;
                }
                return;
            }
            case 2: {
                try {
                    Log.d("MainActivity", "开始更新BottomPlayerView: " + songName + " - " + artistName);
                    View view = mainActivity.bottomPlayerView;
                    if (view != null) {
                        // Posting through the view queues the mode 3 step behind the work already
                        // pending in its message queue, so the setters run in a later pass rather
                        // than inside this one.
                        view.post(new PlayerUpdateRunnable(mainActivity, songName, artistName, coverUrl, 3));
                        return;
                    } else {
                        // This throws an UninitializedPropertyAccessException, a runtime
                        // exception, so the catch below logs it when the bar has not been set yet.
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                        throw null;
                    }
                } catch (Exception e) {
                    CommonUtils.logError("更新 BottomPlayerView 失败: ", e.getMessage(), "MainActivity", e);
                    return;
                }
            }
            default: {
                try {
                    BottomPlayerView viewForTitle = mainActivity.bottomPlayerView;
                    if (viewForTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                        throw null;
                    }
                    viewForTitle.setTitle(songName);
                    Log.d("MainActivity", "设置歌曲名称: " + songName);
                    BottomPlayerView viewForArtist = mainActivity.bottomPlayerView;
                    if (viewForArtist == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                        throw null;
                    }
                    viewForArtist.setArtist(artistName);
                    Log.d("MainActivity", "设置歌手名称: " + artistName);
                    // An empty coverUrl falls back to the bundled default cover, addressed as an
                    // android.resource URI built from the package name and the drawable's resource
                    // id.
                    if (coverUrl.length() > 0) {
                        BottomPlayerView viewForCover = mainActivity.bottomPlayerView;
                        if (viewForCover == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                            throw null;
                        }
                        viewForCover.setCoverImageUrl(coverUrl);
                        Log.d("MainActivity", "设置封面URL: ".concat(coverUrl));
                    } else {
                        BottomPlayerView viewForCover = mainActivity.bottomPlayerView;
                        if (viewForCover == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                            throw null;
                        }
                        viewForCover.setCoverImageUrl("android.resource://com.bm.ronglemini/" + R.drawable.default_cover);
                        Log.d("MainActivity", "使用默认封面");
                    }
                    View viewToInvalidate = mainActivity.bottomPlayerView;
                    if (viewToInvalidate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                        throw null;
                    }
                    // invalidate redraws the view with the new content and requestLayout
                    // remeasures it, since a longer title or artist can change the bar's size.
                    viewToInvalidate.invalidate();
                    View viewToLayout = mainActivity.bottomPlayerView;
                    if (viewToLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                        throw null;
                    }
                    viewToLayout.requestLayout();
                    Log.d("MainActivity", "BottomPlayerView 更新完成");
                    return;
                } catch (Exception e) {
                    // A missing bar or a failing setter lands here and is logged, and any parts
                    // already set stay set.
                    CommonUtils.logError("BottomPlayerView post更新失败: ", e.getMessage(), "MainActivity", e);
                    return;
                }
            }
        }
    }

    public PlayerUpdateRunnable(MainActivity mainActivity, String songName, String artistName, String coverUrl, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.songName = songName;
        this.artistName = artistName;
        this.coverUrl = coverUrl;
    }
}
