package l0;

import android.content.Context;

/** The app's helper filed under this name: x0 is the short vibration after a like toggle. */
public final class c_2 {
    private c_2() {
    }

    public static void x0(Context context) {
        app.music2.MusicUtils.vibrateShort(context);
    }
}
