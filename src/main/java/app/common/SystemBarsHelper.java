package app.common;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Draws the activity edge to edge, behind transparent status and navigation bars (androidx
 * EdgeToEdge); the activity pads its content with the system-bar insets itself.
 */
public final class SystemBarsHelper {
    private SystemBarsHelper() {
    }

    public static void apply(Activity activity) {
        EdgeToEdge.enable((ComponentActivity) activity);
    }

    /** The same, under the name MainActivity calls it by. */
    public static void setup(Activity activity) {
        apply(activity);
    }
}
