package F0;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SniffFailure;

import java.io.IOException;
import java.util.List;

/**
 * Stands for Media3's androidx.media3.extractor.Extractor under its obfuscated method names; each
 * Extractor method hands on to the obfuscated one.
 */
public interface n_2 extends Extractor {
    void a();

    n_2 b();

    boolean c(ExtractorInput input) throws IOException;

    void e(long position, long timeUs);

    void f(ExtractorOutput output);

    List g();

    int i(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    @Override
    default boolean sniff(ExtractorInput input) throws IOException {
        return c(input);
    }

    @Override
    default void init(ExtractorOutput output) {
        f(output);
    }

    @Override
    default int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return i(input, seekPosition);
    }

    @Override
    default void seek(long position, long timeUs) {
        e(position, timeUs);
    }

    @Override
    default void release() {
        a();
    }

    @Override
    default Extractor getUnderlyingImplementation() {
        return b();
    }

    @Override
    @SuppressWarnings("unchecked")
    default List<SniffFailure> getSniffFailureDetails() {
        return g();
    }
}
