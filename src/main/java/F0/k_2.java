package F0;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Stands for Media3's DefaultExtractorInput: holds an ExtractorInput and hands its two obfuscated
 * calls on to it (c = advancePeekPosition, n = peekFully).
 */
public final class k_2 {
    public final ExtractorInput input;

    public k_2(ExtractorInput input) {
        this.input = input;
    }

    public boolean c(int length, boolean allowEndOfInput) throws IOException {
        return input.advancePeekPosition(length, allowEndOfInput);
    }

    public boolean n(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return input.peekFully(target, offset, length, allowEndOfInput);
    }
}
