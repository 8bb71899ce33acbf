package util;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

/**
 * Stands for Media3's Assertions and Log: check = checkArgument, warn = Log.w.
 */
public final class Diagnostics {
    public static void check(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
