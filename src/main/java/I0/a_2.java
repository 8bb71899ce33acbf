package I0;

import F0.D_2;
import F0.k_2;
import F0.n_2;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import R2.W_2;

import java.io.IOException;
import java.util.List;

import n0.p_2;

/**
 * Detects and extracts one image format: type 0 is AVIF, 1 is HEIF, and 2 is WebP. Only the
 * sniffing in c() differs by type; all other calls go to the D_2 built for that format's MIME
 * type.
 */
public final class a_2 implements n_2 {
    public final int a;
    public final p_2 b;
    public final D_2 c;

    public a_2(int type) {
        this.a = type;
        // Every type gets its own 4-byte scratch buffer, which c() reuses for each read.
        switch (type) {
            case 1:
                b = new p_2(4);
                c = new D_2(-1, -1, "image/heif");
                return;
            case 2:
                b = new p_2(4);
                c = new D_2(-1, -1, "image/webp");
                return;
            default:
                b = new p_2(4);
                c = new D_2(-1, -1, "image/avif");
                return;
        }
    }

    private final void d() {}

    private final void h() {}

    private final void j() {}

    @Override
    public final void a() {
        switch (this.a) {
            default:
                return;
        }
    }

    @Override
    public final n_2 b() {
        switch (this.a) {
            default:
                return this;
        }
    }

    /**
     * Reads at most 12 bytes and returns true only when both 4-byte fields match. Any other
     * content, including a box-type match with a wrong brand, returns false.
     */
    @Override
    public final boolean c(ExtractorInput extractorInput) throws IOException {
        switch (this.a) {
            case 0:
                k_2 input = new k_2(extractorInput);
                // The first 4 bytes are the box size. It is skipped unchecked, so only the box
                // type and brand decide the match.
                input.c(4, false);
                boolean z = true;
                p_2 scratch = this.b;
                scratch.C(4);
                input.n(scratch.a, 0, 4, false);
                // "ftyp" box followed by the "avif" brand
                if (scratch.v() == 1718909296) {
                    // The scratch buffer is reset before the second read so v() decodes the brand
                    // and not the box type.
                    scratch.C(4);
                    input.n(scratch.a, 0, 4, false);
                    if (scratch.v() != 1635150182) {
                        return false;
                    }
                } else {
                    return false;
                }
                return z;
            case 1:
                k_2 input2 = new k_2(extractorInput);
                input2.c(4, false);
                boolean z2 = true;
                p_2 scratch2 = this.b;
                scratch2.C(4);
                input2.n(scratch2.a, 0, 4, false);
                // "ftyp" box followed by the "heic" brand
                if (scratch2.v() == 1718909296) {
                    scratch2.C(4);
                    input2.n(scratch2.a, 0, 4, false);
                    if (scratch2.v() != 1751476579) {
                        return false;
                    }
                } else {
                    return false;
                }
                return z2;
            default:
                // Here the 4-byte tag comes first. The skip happens after it matches and passes
                // over the RIFF size field.
                p_2 scratch3 = this.b;
                scratch3.C(4);
                k_2 input3 = new k_2(extractorInput);
                input3.n(scratch3.a, 0, 4, false);
                // "RIFF" header followed by the "WEBP" form type
                if (scratch3.v() == 1380533830) {
                    input3.c(4, false);
                    scratch3.C(4);
                    input3.n(scratch3.a, 0, 4, false);
                    if (scratch3.v() != 1464156752) {
                        return false;
                    }
                } else {
                    return false;
                }
                return true;
        }
    }

    /**
     * Seeking needs no per-type state, so every type forwards it to the same delegate.
     */
    @Override
    public final void e(long j, long j2) {
        switch (this.a) {
            case 0:
                this.c.e(j, j2);
                return;
            case 1:
                this.c.e(j, j2);
                return;
            default:
                this.c.e(j, j2);
                return;
        }
    }

    @Override
    public final void f(ExtractorOutput extractorOutput) {
        switch (this.a) {
            case 0:
                this.c.f(extractorOutput);
                return;
            case 1:
                this.c.f(extractorOutput);
                return;
            default:
                this.c.f(extractorOutput);
                return;
        }
    }

    @Override
    public final List g() {
        switch (this.a) {
            default:
                return W_2.p;
        }
    }

    @Override
    public final int i(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        switch (this.a) {
            case 0:
                return this.c.i(extractorInput, positionHolder);
            case 1:
                return this.c.i(extractorInput, positionHolder);
            default:
                return this.c.i(extractorInput, positionHolder);
        }
    }
}
