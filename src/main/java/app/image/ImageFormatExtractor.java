/*
 * Media3 extractor for still images that forwards each extractor call to one inner extractor
 * chosen at construction. The two-argument constructor selects a single-sample PNG extractor for
 * format 1 and a single-sample BMP extractor otherwise; the one-argument constructor fixes format
 * 2 and picks either a single-sample JPEG extractor or the full JpegExtractor from bit 0 of flags.
 * Each method switches on format, so format and delegate must stay paired as the constructors set
 * them.
 */
package app.image;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.jpeg.JpegExtractor;

import androidx.media3.extractor.SingleSampleExtractor;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

public final class ImageFormatExtractor implements Extractor {
    /**
     * Set once by a constructor; whenever format is 0 or 1 this is a SingleSampleExtractor, which
     * the casts in the methods depend on.
     */
    public final Extractor delegate;
    // 0: BMP, 1: PNG, 2: JPEG
    public final int format;

    /**
     * The byte argument is never read; any i other than 1 builds the BMP extractor while format
     * keeps i as given.
     */
    public ImageFormatExtractor(int i, byte marker) {
        this.format = i;
        switch (i) {
            case 1:
                this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    public ImageFormatExtractor(int flags) {
        this.format = 2;
        // With bit 0 set the whole JPEG is handled as a single image/jpeg sample; otherwise
        // JpegExtractor with flags 0 parses it.
        if ((flags & 1) != 0) {
            this.delegate = new SingleSampleExtractor(65496, 2, "image/jpeg");
        } else {
            this.delegate = new JpegExtractor(0);
        }
    }

    private final void releaseInternal() {
    }

    private final void resetInternal() {
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        int i = this.format;
        // Returns this wrapper rather than the delegate for every format.
        return this;
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.format) {
            case 0:
                ((SingleSampleExtractor) this.delegate).init(output);
                break;
            case 1:
                ((SingleSampleExtractor) this.delegate).init(output);
                break;
            default:
                this.delegate.init(output);
                break;
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        switch (this.format) {
            case 0:
                return ((SingleSampleExtractor) this.delegate).read(input, seekPosition);
            case 1:
                return ((SingleSampleExtractor) this.delegate).read(input, seekPosition);
            default:
                return this.delegate.read(input, seekPosition);
        }
    }

    @Override
    public final void release() {
        // For formats 0 and 1 the release call is not passed on to the delegate; only the default
        // branch releases it.
        switch (this.format) {
            case 0:
                break;
            case 1:
                break;
            default:
                this.delegate.release();
                break;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.format) {
            case 0:
                ((SingleSampleExtractor) this.delegate).seek(position, timeUs);
                break;
            case 1:
                ((SingleSampleExtractor) this.delegate).seek(position, timeUs);
                break;
            default:
                this.delegate.seek(position, timeUs);
                break;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        switch (this.format) {
            case 0:
                return ((SingleSampleExtractor) this.delegate).sniff(input);
            case 1:
                return ((SingleSampleExtractor) this.delegate).sniff(input);
            default:
                return this.delegate.sniff(input);
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        switch (this.format) {
            default:
                // An empty list is returned for every format.
                return ImmutableList.of();
        }
    }
}
