/*
 * Switches the play button image between pause and play from the stored flag; as a Runnable it can
 * be posted to the main thread, where Android requires view changes.
 */
package app.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.bm.ronglemini.R;

/**
 * Runnable whose work depends on mode. Mode 0 sets the play button icon on an Activity from isPlaying.
 */
public final class PlayButtonUpdater implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean isPlaying;
    public PlayButtonUpdater(Object target, boolean isPlaying, int mode) {
        this.mode = mode;
        this.target = target;
        this.isPlaying = isPlaying;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The cast sits outside the try, so a target that is not an Activity throws
                // instead of being logged.
                Activity activity = (Activity) target;
                try {
                    // btn_play is looked up inside the toggle_player_btn view, so a screen without
                    // that container, or a container without the button, is skipped silently.
                    View playerView = activity.findViewById(R.id.toggle_player_btn);
                    if (playerView != null) {
                        ImageView playButton = playerView.findViewById(R.id.btn_play);
                        if (playButton != null) {
                            // 根据播放状态设置不同的图标
                            int iconRes = isPlaying ? R.drawable.ic_notify_pause : R.drawable.ic_notify_play;
                            playButton.setImageResource(iconRes);
                        }
                    }
                } catch (Exception e) {
                    // Only the message is logged and nothing is rethrown, so a failed icon update
                    // never stops the caller.
                    Log.e("PlayerViewUpdater", "更新播放按钮失败: " + e.getMessage());
                }
                return;
            } // end case 0
        }
    }
}
