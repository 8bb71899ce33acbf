package app.decode;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.container.NalUnitUtil;

/**
 * The sink is stored as target. sizeBuffer holds 4 bytes, and prefixBuffer wraps NalUnitUtil.NAL_START_CODE.
 */
public final class StreamReader
extends PlayerBase {
    public StreamReader(TrackOutput sink) {
        super(sink);
    }

    public final ParsableByteArray prefixBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
    public final ParsableByteArray sizeBuffer = new ParsableByteArray(4);
    public int length;
    public int type;
    public boolean configured;
    public boolean primed;
}
