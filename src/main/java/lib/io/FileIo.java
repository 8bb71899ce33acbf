package lib.io;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/** Stands for kotlin.io.FilesKt: readText(file, charset). */
public final class FileIo {
    private FileIo() {
    }

    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
