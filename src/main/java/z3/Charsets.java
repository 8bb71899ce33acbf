package z3;

import java.nio.charset.Charset;

/** Stands for kotlin.text.Charsets under the name MusicUtils imports it by: a is UTF_8. */
public final class Charsets {
    public static final Charset a = kotlin.text.Charsets.UTF_8;

    private Charsets() {
    }
}
