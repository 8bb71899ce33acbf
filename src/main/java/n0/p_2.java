package n0;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Stands for Media3's ParsableByteArray (a final class, so held rather than extended); hands its
 * obfuscated members on to it (a = getData(), C = reset, v = readUnsignedInt).
 */
public final class p_2 {
    public final ParsableByteArray array;
    public byte[] a;

    public p_2(int limit) {
        this.array = new ParsableByteArray(limit);
        this.a = array.getData();
    }

    public void C(int limit) {
        array.reset(limit);
        this.a = array.getData();
    }

    public long v() {
        return array.readUnsignedInt();
    }
}
