/*
 * Lets a test run a media3 Extractor over an in-memory byte array and record what the extractor
 * emits. track returns this object for every id, so the format and all samples of every track land
 * here. mimeType keeps the sample MIME type of the most recent format, and sampleSizes gains one
 * entry for each sampleMetadata call. Sample bytes are read and thrown away, so only sizes and the
 * format are kept.
 */
package extractor;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helper: an extractor output with one track that records its format and sample sizes. */
public final class RecordingOutput implements ExtractorOutput, TrackOutput {
    public String mimeType;
    public final List<Integer> sampleSizes = new ArrayList<>();

    /** An ExtractorInput over the given bytes. */
    public static ExtractorInput input(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Maps the stream's -1 at the end to C.RESULT_END_OF_INPUT, as DataReader requires. The
        // input starts at position 0 with its length known.
        return new DefaultExtractorInput((buffer, offset, length) -> {
            int read = in.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        }, 0, bytes.length);
    }

    /** Reads the whole file with the extractor until it reports the end of the input. */
    public void readAll(Extractor extractor, byte[] file) throws java.io.IOException {
        ExtractorInput input = input(file);
        // Any result other than end of input loops again. A new PositionHolder is passed each time
        // and never read.
        while (extractor.read(input, new PositionHolder()) != Extractor.RESULT_END_OF_INPUT) {
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        // Every id and type maps to this one object.
        return this;
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public void format(Format format) {
        mimeType = format.sampleMimeType;
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws java.io.IOException {
        // Reads into a scratch array and returns the count, which may be less than length; the
        // bytes are dropped.
        return input.read(new byte[length], 0, length);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int part) {
        // Moves the array's position past the sample so the caller sees the data consumed; the
        // bytes are not kept.
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // Keeps only the size, in call order; time, flags, offset and crypto data are dropped.
        sampleSizes.add(size);
    }
}
