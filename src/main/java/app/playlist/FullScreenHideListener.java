/*
 * Finishes hiding the full-screen player when its exit animation ends. The view is removed from
 * layout, the activity's isPlayerActive flag is cleared, and back-press handling is refreshed; the
 * animation's start and end are logged.
 */
package app.playlist;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.bm.ronglemini.activity.MainActivity;

public final class FullScreenHideListener implements Animation.AnimationListener {

    public final View view;
    public final MainActivity activity;

    public FullScreenHideListener(View view, MainActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        MainActivity activity = this.activity;
        // The flag is cleared first, so it is already false when updateBackPressState is called.
        activity.isPlayerActive = false;
        activity.updateBackPressState();
        Log.d("MainActivity", "全屏播放器隐藏动画完成");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("MainActivity", "全屏播放器隐藏动画开始");
    }
}
