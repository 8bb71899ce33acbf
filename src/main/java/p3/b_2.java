package p3;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Stands for kotlin.io.FilesKt under its obfuscated name. */
public final class b_2 {
    private b_2() {
    }

    /** extension. */
    public static String b0(File file) {
        return FilesKt.getExtension(file);
    }

    /** readText(charset). */
    public static String d0(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    /** writeText(text, charset). */
    public static void e0(File file, String text, Charset charset) {
        FilesKt.writeText(file, text, charset);
    }

    /** writeText(text) in UTF-8. */
    public static void f0(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
