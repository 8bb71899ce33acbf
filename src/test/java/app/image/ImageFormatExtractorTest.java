/*
 * Checks an image extractor built from a format index: each of three instances recognises only its
 * own file header, and a full read emits the whole input as a single sample with the format's MIME
 * type, once per read pass. RecordingOutput supplies the input and records what the extractor
 * outputs.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.media3.extractor.Extractor;

import extractor.RecordingOutput;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageFormatExtractorTest {
    /**
     * Four-byte headers are enough for sniff: the diagonal of the loop below expects true for each
     * file from its own extractor.
     */
    private static final byte[] BMP = {'B', 'M', 0, 0};
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};

    @Test
    public void eachFormatSniffsOnlyItsOwnSignature() throws Exception {
        // Index order matters because extractors[i] must accept files[i] and reject the other two;
        // the third instance uses the one-argument constructor.
        Extractor[] extractors = {new ImageFormatExtractor(0, (byte) 0), new ImageFormatExtractor(1, (byte) 0),
                new ImageFormatExtractor(1)};
        byte[][] files = {BMP, PNG, JPEG};
        for (int format = 0; format < 3; format++) {
            for (int file = 0; file < 3; file++) {
                assertEquals(format == file, extractors[format].sniff(RecordingOutput.input(files[file])));
            }
        }
    }

    @Test
    public void readsTheWholeFileAsOneSampleAndAgainAfterSeek() throws Exception {
        // Pads the PNG header with zeros to 50 bytes, so each read pass must report one sample of
        // exactly 50 bytes.
        byte[] file = Arrays.copyOf(PNG, 50);
        Extractor extractor = new ImageFormatExtractor(1, (byte) 0);
        RecordingOutput output = new RecordingOutput();
        extractor.init(output);
        output.readAll(extractor, file);
        // seek(0, 0) rewinds, so the second readAll must emit the whole file again, giving sizes
        // [50, 50] rather than [50].
        extractor.seek(0, 0);
        output.readAll(extractor, file);
        assertEquals("image/png", output.mimeType);
        assertEquals(Arrays.asList(50, 50), output.sampleSizes);
    }
}
