package F0;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

/**
 * Stands for Media3's SingleSampleExtractor (a final class, so held rather than extended); hands
 * its obfuscated calls on to it (e = seek, f = init, i = read).
 */
public final class D_2 {
    public final SingleSampleExtractor extractor;

    public D_2(int fileSignature, int fileSignatureLength, String sampleMimeType) {
        this.extractor = new SingleSampleExtractor(fileSignature, fileSignatureLength, sampleMimeType);
    }

    public void e(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    public void f(ExtractorOutput output) {
        extractor.init(output);
    }

    public int i(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return extractor.read(input, seekPosition);
    }
}
