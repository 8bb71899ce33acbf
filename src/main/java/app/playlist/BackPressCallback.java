/*
 * Handles the system back press for MainActivity by closing the topmost open layer, in a fixed
 * order.
 */
package app.playlist;

import androidx.activity.OnBackPressedCallback;

import com.bm.ronglemini.activity.MainActivity;

/**
 * MainActivity's back-press callback. Starts disabled; updateBackPressState enables it while the
 * end drawer, the full-screen player or the search is open. kind and payload are kept as given.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final int kind;

    public final Object payload;

    public BackPressCallback(int kind, Object payload) {
        // Starting disabled leaves back presses to the default handling until something is open.
        super(false);
        this.kind = kind;
        this.payload = payload;
    }

    /** Closes the drawer first, else the full-screen player, else the search. */
    @Override
    public void handleOnBackPressed() {
        // payload must be the MainActivity, or this cast throws. kind is never read.
        MainActivity activity = (MainActivity) this.payload;
        // Only one layer closes per press. With the drawer and the player both open, the first
        // press closes only the drawer.
        if (activity.isDrawerOpen()) {
            activity.drawerLayout.closeDrawer(android.view.Gravity.END);
        } else if (activity.isPlayerActive) {
            activity.hideFullScreenPlayer();
        } else if (activity.isSearching) {
            activity.hideSearchIfVisible();
        }
    }
}
