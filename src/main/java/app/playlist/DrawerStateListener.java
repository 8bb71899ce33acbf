/*
 * Keeps MainActivity's back-press handling in step with the drawer. Each time a drawer finishes
 * opening or closing, updateBackPressState re-checks which layers are open. Slide and state-change
 * events do nothing, so the callback changes only after a completed transition.
 */
package app.playlist;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bm.ronglemini.activity.MainActivity;

/**
 * MainActivity's drawer listener: an opened or closed drawer updates the back-press callback.
 */
public final class DrawerStateListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.updateBackPressState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.updateBackPressState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
