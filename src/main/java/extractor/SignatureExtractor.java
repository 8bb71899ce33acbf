package extractor;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

/**
 * Stands for Media3's SingleSampleExtractor (a final class, so held rather than extended); every
 * call hands on to it.
 */
public final class SignatureExtractor implements Extractor {
    public final SingleSampleExtractor extractor;

    public SignatureExtractor(int fileSignature, int fileSignatureLength, String sampleMimeType) {
        this.extractor = new SingleSampleExtractor(fileSignature, fileSignatureLength, sampleMimeType);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return extractor.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return extractor.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        extractor.release();
    }
}
