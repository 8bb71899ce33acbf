/*
 * A Runnable that, when run, only writes one debug line under the tag HomeFragment and changes no
 * state.
 */
package app.anim;

import android.util.Log;

/**
 * End action of the search panel's reveal animation. The panel's state (visible, searching flag,
 * back handling) is set before the animation starts, so only the end is logged.
 */
public final class EndActionRunnable implements Runnable {
    @Override
    public final void run() {
        Log.d("HomeFragment", "搜索框展开动画完成");
    }
}
