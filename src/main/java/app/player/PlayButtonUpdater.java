package app.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.bm.ronglemini.R;
import engine.PlayWhenReadyEvent;
import engine.PlayerCore;
import engine.PlayerState;
import playback.PlayerWrapper;
import support.InflaterHelper;

/**
 * Runnable whose work depends on mode. Mode 0 sets the play button icon on an Activity from flag.
 * Any other mode applies flag as playWhenReady on a PlayerWrapper's player.
 */
public final class PlayButtonUpdater implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;
    public PlayButtonUpdater(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The cast is outside the try, so a target that is not an Activity throws to the
                // caller instead of being logged.
                Activity activity = (Activity) target;
                try {
                    View decorView = activity.findViewById(/* 2131362144 */ R.id.toggle_player_btn);
                    if (decorView != null) {
                        ImageView playButton = decorView.findViewById(/* 2131361913 */ R.id.btn_play);
                        if (playButton != null) {
                            // 根据播放状态设置不同的图标
                            int iconRes = flag ? 2131231009 : 2131231010;
                            playButton.setImageResource(iconRes);
                        }
                    }
                } catch (Exception e) {
                    Log.e("PlayerViewUpdater", "更新播放按钮失败: " + e.getMessage());
                }
                return;
            } // end case 0
            default: {
                PlayerCore playerCore = ((PlayerWrapper) target).player;
                int PLAY_WHEN_READY_CHANGED_VALUE = InflaterHelper.value;

                PlayerState state = playerCore.state;
                boolean lastPlay = state.playWhenReady;
                // The state is written and event 23 is sent only when the value changes, so
                // repeated calls with the same flag send nothing.
                if (lastPlay != flag) {
                    state.playWhenReady = flag;
                    state.bus.notify(23, new PlayWhenReadyEvent(flag));
                }
                return;
            } // end default
        }
    }
}
