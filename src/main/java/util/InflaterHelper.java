package util;

import androidx.media3.common.util.Util;

/**
 * Stands for Media3's Util: toMicros = msToUs.
 */
public final class InflaterHelper {
    public static long toMicros(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
