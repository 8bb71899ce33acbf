package app.support;

import android.util.Log;

/** Stands for android.util.Log's debug line, as the compiler outlined it. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
