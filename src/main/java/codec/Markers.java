package codec;

import androidx.media3.container.NalUnitUtil;

/**
 * Stands for Media3's NalUnitUtil: prefix = NAL_START_CODE.
 */
public final class Markers {
    public static final byte[] prefix = NalUnitUtil.NAL_START_CODE;
}
