/*
 * Listens to the full-screen player's show animation and only logs its start and end; it changes
 * no state and ignores repeats.
 */
package app.playlist;

import android.util.Log;
import android.view.animation.Animation;

public final class FullScreenShowListener implements Animation.AnimationListener {
    public FullScreenShowListener() {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("MainActivity", "全屏播放器显示动画完成");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("MainActivity", "全屏播放器显示动画开始");
    }
}
