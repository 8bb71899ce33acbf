/*
 * Writes a caught error to the Android log at error level under the caller's tag; context is
 * accepted but not read here.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/** Reports a caught error: logs the user-facing message with the exception under the given tag. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, String tag, Exception exception, String message) {
        // exception must not be null; a null getMessage shows as "message: null", and the full
        // stack trace is still attached.
        Log.e(tag, message + ": " + exception.getMessage(), exception);
    }
}
