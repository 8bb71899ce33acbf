package app.util;

/**
 * Takes the result of a log call (android.util.Log returns the bytes written) and drops it: the
 * decompiled code wraps its warnings in it.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(int result) {
    }
}
