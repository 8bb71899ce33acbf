/*
 * Checks ImageExtractor against 12-byte headers built by header. Each of the type codes 0 to 2
 * must accept only the header with its own brand. A type-1 extractor must emit the whole file as
 * one sample, and do so again after a seek.
 */
package I0;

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
public class ImageExtractorTest {
    /**
     * Puts the box name at offset 4, or at 0 for RIFF, where the name opens the file. The brand
     * goes at offset 8 and every other byte stays zero, so ("ftyp", "heic") gives four zero bytes,
     * then ftyp, then heic.
     */
    private static byte[] header(String box, String brand) {
        byte[] bytes = new byte[12];
        System.arraycopy(box.getBytes(), 0, bytes, box.equals("RIFF") ? 0 : 4, 4);
        System.arraycopy(brand.getBytes(), 0, bytes, 8, 4);
        return bytes;
    }

    @Test
    public void eachTypeSniffsOnlyItsOwnHeader() throws Exception {
        // Files are listed in the same order as the types, so type N must accept only file N. The
        // fourth brand belongs to no type, so every type must reject it.
        byte[][] files = {header("ftyp", "avif"), header("ftyp", "heic"), header("RIFF", "WEBP"),
                header("ftyp", "isom")};
        for (int type = 0; type < 3; type++) {
            for (int file = 0; file < files.length; file++) {
                assertEquals(type == file, new ImageExtractor(type).sniff(RecordingOutput.input(files[file])));
            }
        }
    }

    @Test
    public void readsTheWholeFileAsOneSampleAndAgainAfterSeek() throws Exception {
        // Pads the header with zeros to 100 bytes, so two sample sizes of 100 show that the full
        // file was read both times.
        byte[] file = Arrays.copyOf(header("ftyp", "heic"), 100);
        Extractor extractor = new ImageExtractor(1);
        RecordingOutput output = new RecordingOutput();
        extractor.init(output);
        output.readAll(extractor, file);
        extractor.seek(0, 0);
        output.readAll(extractor, file);
        assertEquals("image/heif", output.mimeType);
        assertEquals(Arrays.asList(100, 100), output.sampleSizes);
    }
}
