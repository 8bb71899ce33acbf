/*
 * Updates the player view in two passes: the Activity pass only locates the view, and the view
 * pass, queued with View.post, runs later on the main thread after work already queued there. Each
 * pass catches and logs its own exceptions, so a failure in one is not seen by the other.
 */
package app.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import com.bm.ronglemini.R;
import helper.PlayerHelper;

/**
 * Runnable whose work depends on mode. Mode 0 finds the player view on an Activity and posts mode
 * 1. Mode 1 writes cover, song and artist into that view.
 */
public final class PlayerViewUpdater implements Runnable {
    /**
     * Meaning depends on mode: mode 0 expects Activity, song name, artist name, cover URL; mode 1
     * expects the player view, cover URL, song name, artist name.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mode;

    public PlayerViewUpdater(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Activity activity = (Activity) first;
                String songName = (String) second;
                String artistName = (String) third;
                String coverUrl = (String) fourth;
                try {
                    View playerView = activity.findViewById(R.id.toggle_player_btn);
                    if (playerView != null) {
                        Log.d("PlayerViewUpdater", "开始更新全屏播放器: " + songName + " - " + artistName);
                        // Arguments are reordered for mode 1, cover URL first, to match its field
                        // layout.
                        playerView.post(new PlayerViewUpdater(playerView, coverUrl, songName, artistName, 1));
                    }
                } catch (Exception e) {
                    Log.e("PlayerViewUpdater", "更新播放器信息失败: " + e.getMessage());
                }
                return;
            } // end case 0
            case 1: {
                View playerView = (View) first;
                String coverUrl = (String) second;
                String songName = (String) third;
                String artistName = (String) fourth;
                try {
                    PlayerHelper.setCover(playerView, coverUrl);
                    PlayerHelper.setSongName(playerView, songName);
                    PlayerHelper.setArtistName(playerView, artistName);
                    // invalidate redraws the view and requestLayout measures it again, since new
                    // text or a new cover may change its size.
                    playerView.invalidate();
                    playerView.requestLayout();
                    Log.d("PlayerViewUpdater", "全屏播放器更新完成");
                } catch (Exception e) {
                    Log.e("PlayerViewUpdater", "全屏播放器post更新失败: " + e.getMessage());
                }
                return;
            } // end case 1
        }
    }
}
