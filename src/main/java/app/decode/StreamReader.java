package app.decode;

import codec.Markers;

import extract.TrackSink;

import util.ByteBuffer2;

/**
 * The sink is stored as target. sizeBuffer holds 4 bytes, and prefixBuffer wraps Markers.prefix.
 */
public final class StreamReader
extends PlayerBase {
    public StreamReader(TrackSink sink) {
        super(sink);
    }

    public final ByteBuffer2 prefixBuffer = new ByteBuffer2(Markers.prefix);
    public final ByteBuffer2 sizeBuffer = new ByteBuffer2(4);
    public int length;
    public int type;
    public boolean configured;
    public boolean primed;
}
