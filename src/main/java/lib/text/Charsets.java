package lib.text;

import java.nio.charset.Charset;

/** Stands for kotlin.text.Charsets: UTF_8. */
public final class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;

    private Charsets() {
    }
}
