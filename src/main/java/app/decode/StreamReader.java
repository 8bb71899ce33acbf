package app.decode;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import codec.Markers;

/**
 * The sink is stored as target. sizeBuffer holds 4 bytes, and prefixBuffer wraps Markers.prefix.
 */
public final class StreamReader
extends PlayerBase {
    public StreamReader(TrackOutput sink) {
        super(sink);
    }

    public final ParsableByteArray prefixBuffer = new ParsableByteArray(Markers.prefix);
    public final ParsableByteArray sizeBuffer = new ParsableByteArray(4);
    public int length;
    public int type;
    public boolean configured;
    public boolean primed;
}
