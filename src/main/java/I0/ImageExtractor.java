/*
 * Recognises a single still-image file by peeking at its first 12 bytes, then hands all parsing to
 * Media3's SingleSampleExtractor, which delivers the whole file as one sample of the chosen MIME
 * type. The int type, fixed at construction, picks both the delegate's MIME type and the byte
 * pattern that sniff() expects. After a successful sniff, callers use init(), read() and seek() as
 * with any Extractor, and each of these goes to the same delegate whatever the type.
 */
package I0;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

/**
 * Detects and extracts one image format: type 0 is AVIF, 1 is HEIF, and 2 is WebP. Only the
 * sniffing in sniff() differs by type; all other calls go to the SingleSampleExtractor built for
 * that format's MIME type.
 */
public final class ImageExtractor implements Extractor {
    /**
     * Read by the switch in every method; in the constructor, any value other than 1 or 2 builds
     * the AVIF delegate.
     */
    public final int type;
    /**
     * Holds four bytes at a time; sniff() fills it with peeked bytes and decodes them as one
     * big-endian unsigned int.
     */
    public final ParsableByteArray buffer;
    /**
     * Built once per instance, so its state carries across the init(), read() and seek() calls.
     */
    public final SingleSampleExtractor delegate;

    public ImageExtractor(int type) {
        this.type = type;
        // Every type gets its own 4-byte scratch buffer, which sniff() reuses for each read.
        switch (type) {
            case 1:
                buffer = new ParsableByteArray(4);
                delegate = new SingleSampleExtractor(-1, -1, "image/heif");
                return;
            case 2:
                buffer = new ParsableByteArray(4);
                delegate = new SingleSampleExtractor(-1, -1, "image/webp");
                return;
            default:
                buffer = new ParsableByteArray(4);
                delegate = new SingleSampleExtractor(-1, -1, "image/avif");
                return;
        }
    }

    private final void d() {}

    private final void h() {}

    private final void j() {}

    /**
     * Nothing held here needs freeing, so release() returns for every type without touching the
     * delegate.
     */
    @Override
    public final void release() {
        switch (this.type) {
            default:
                return;
        }
    }

    /**
     * No wrapped extractor is exposed, so callers always get this object back.
     */
    @Override
    public final Extractor getUnderlyingImplementation() {
        switch (this.type) {
            default:
                return this;
        }
    }

    /**
     * Reads at most 12 bytes and returns true only when both 4-byte fields match. Any other
     * content, including a box-type match with a wrong brand, returns false.
     */
    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        switch (this.type) {
            case 0:
                // Bytes 0-3 are the size, 4-7 the box type and 8-11 the brand; each peek moves
                // only the peek position, never the read position.
                ExtractorInput input = extractorInput;
                // The first 4 bytes are the box size. It is skipped unchecked, so only the box
                // type and brand decide the match.
                input.advancePeekPosition(4, false);
                boolean z = true;
                ParsableByteArray scratch = this.buffer;
                scratch.reset(4);
                // With allowEndOfInput false, input that ends before these 4 bytes raises
                // EOFException instead of giving a false result.
                input.peekFully(scratch.getData(), 0, 4, false);
                // "ftyp" box followed by the "avif" brand
                if (scratch.readUnsignedInt() == 1718909296) {
                    // The scratch buffer is reset before the second read so readUnsignedInt()
                    // decodes the brand and not the box type.
                    scratch.reset(4);
                    input.peekFully(scratch.getData(), 0, 4, false);
                    // A matching box type with a different brand ends here with false; this second
                    // peek lands on bytes 8-11 because peek positions accumulate.
                    if (scratch.readUnsignedInt() != 1635150182) {
                        return false;
                    }
                } else {
                    return false;
                }
                return z;
            case 1:
                ExtractorInput input2 = extractorInput;
                // Same 12-byte layout as type 0; only the expected brand value differs.
                input2.advancePeekPosition(4, false);
                boolean z2 = true;
                ParsableByteArray scratch2 = this.buffer;
                scratch2.reset(4);
                input2.peekFully(scratch2.getData(), 0, 4, false);
                // "ftyp" box followed by the "heic" brand
                if (scratch2.readUnsignedInt() == 1718909296) {
                    scratch2.reset(4);
                    input2.peekFully(scratch2.getData(), 0, 4, false);
                    if (scratch2.readUnsignedInt() != 1751476579) {
                        return false;
                    }
                } else {
                    return false;
                }
                return z2;
            default:
                // Here the 4-byte tag comes first. The skip happens after it matches and passes
                // over the RIFF size field.
                ParsableByteArray scratch3 = this.buffer;
                scratch3.reset(4);
                ExtractorInput input3 = extractorInput;
                input3.peekFully(scratch3.getData(), 0, 4, false);
                // "RIFF" header followed by the "WEBP" form type
                if (scratch3.readUnsignedInt() == 1380533830) {
                    // Skips bytes 4-7 so the next peek lands on bytes 8-11; unlike the ISO types,
                    // a file whose first tag does not match costs only a 4-byte peek.
                    input3.advancePeekPosition(4, false);
                    scratch3.reset(4);
                    input3.peekFully(scratch3.getData(), 0, 4, false);
                    if (scratch3.readUnsignedInt() != 1464156752) {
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
    public final void seek(long position, long timeUs) {
        switch (this.type) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            case 1:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    /**
     * Forwarded unchanged for every type; the delegate, not this class, keeps the output.
     */
    @Override
    public final void init(ExtractorOutput extractorOutput) {
        switch (this.type) {
            case 0:
                this.delegate.init(extractorOutput);
                return;
            case 1:
                this.delegate.init(extractorOutput);
                return;
            default:
                this.delegate.init(extractorOutput);
                return;
        }
    }

    /**
     * Sniffing keeps no record of why the bytes did not match, so the failure details are always
     * an empty list.
     */
    @Override
    public final List getSniffFailureDetails() {
        switch (this.type) {
            default:
                return ImmutableList.of();
        }
    }

    /**
     * The delegate's result code and any IOException pass back to the caller unchanged, so the
     * delegate alone signals end of input.
     */
    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        switch (this.type) {
            case 0:
                return this.delegate.read(extractorInput, positionHolder);
            case 1:
                return this.delegate.read(extractorInput, positionHolder);
            default:
                return this.delegate.read(extractorInput, positionHolder);
        }
    }
}
