/*
 * Connects the playback seek bar to the player and treats progress as a percent of the track
 * duration. Touch start sets isPendingRestore, and while it is set a drag only previews a
 * position. Touch stop seeks the player, clears the flag and refreshes the progress display. It
 * also restarts progress updates if they had stopped while the player is active.
 */
package app.playlist;

import app.player.MusicPlayer;
import app.util.DelayUtil;

import android.util.Log;
import android.widget.SeekBar;

import com.bm.ronglemini.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public SeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code are ignored, and user changes only preview between touch
        // start and touch stop.
        if (fromUser) {
            MainActivity activity = this.activity;
            if (activity.isPendingRestore) {
                MusicPlayer musicPlayer = activity.musicPlayer;
                if (musicPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                    throw null;
                }
                long duration = musicPlayer.getDuration();
                if (duration > 0) {
                    // duration is a long, so the product is computed in long arithmetic. Example:
                    // 240000 ms at 25 previews 60000 ms.
                    DelayUtil.previewSeekPosition(activity, (duration * progress) / 100, duration);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.isPendingRestore = true;
        Log.d("MainActivity", "开始拖拽进度条");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MainActivity activity = this.activity;
        if (seekBar != null) {
            MusicPlayer musicPlayer = activity.musicPlayer;
            if (musicPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                throw null;
            }
            long duration = musicPlayer.getDuration();
            // An unknown or zero duration skips the seek, but the flag below is still cleared.
            if (duration > 0) {
                // Same percent mapping as the preview. Example: 200000 ms at 50 seeks to 100000
                // ms.
                long progress = (duration * seekBar.getProgress()) / 100;
                MusicPlayer musicPlayer2 = activity.musicPlayer;
                if (musicPlayer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                    throw null;
                }
                musicPlayer2.seekTo(progress);
                Log.d("MainActivity", "松手跳转到: " + seekBar.getProgress() + "% (" + progress + "ms)");
            }
        }
        activity.isPendingRestore = false;
        MainActivity.updateProgressDisplay(activity);
        if (!activity.isProgressUpdating && activity.isPlayerActive) {
            Log.d("MainActivity", "检测到进度循环未运行，拖拽结束后重启进度更新");
            activity.startProgressUpdates();
        }
    }
}
