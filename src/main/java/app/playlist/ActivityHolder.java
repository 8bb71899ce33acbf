package app.playlist;

import com.bm.ronglemini.activity.MainActivity;

/**
 * Keeps a reference to the activity and has no behaviour of its own.
 */
public final class ActivityHolder implements Y.c_2 {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
