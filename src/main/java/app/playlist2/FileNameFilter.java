/*
 * Filters directory listings by file name, with stateIndex choosing among three tests that each
 * reject anything but a regular file. Values 0 through 10 take names ending in ".json" with exact
 * case, and 11 and 12 take names starting with "crash_" and ending in ".log". Every other value,
 * negative ones included, takes a "json" extension in any case.
 */
package app.playlist2;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

public final class FileNameFilter implements FileFilter {
    /**
     * Fixed at construction, so one instance always applies the same test.
     */
    public final int stateIndex;

    public FileNameFilter(int i) {
        this.stateIndex = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.stateIndex) {
            case 0:
                // Only the end of the name is checked, so "backup.tar.json" passes, while a
                // directory named "x.json" fails on isFile.
                return file.isFile() && file.getName().endsWith(".json");
            case 1:
                return file.isFile() && file.getName().endsWith(".json");
            case 2:
                return file.isFile() && file.getName().endsWith(".json");
            case 3:
                return file.isFile() && file.getName().endsWith(".json");
            case 4:
                return file.isFile() && file.getName().endsWith(".json");
            case 5:
                return file.isFile() && file.getName().endsWith(".json");
            case 6:
                return file.isFile() && file.getName().endsWith(".json");
            case 7:
                return file.isFile() && file.getName().endsWith(".json");
            case 8:
                return file.isFile() && file.getName().endsWith(".json");
            case 9:
                return file.isFile() && file.getName().endsWith(".json");
            case 10:
                return file.isFile() && file.getName().endsWith(".json");
            case 11:
                // 崩溃日志：crash_*.log
                return file.isFile()
                        && StringsKt.startsWith(file.getName(), "crash_", false)
                        && file.getName().endsWith(".log");
            // Same test as 11; prefix and suffix are both case-sensitive, so "crash_1.log" passes
            // and "Crash_1.log" does not.
            case 12:
                return file.isFile()
                        && StringsKt.startsWith(file.getName(), "crash_", false)
                        && file.getName().endsWith(".log");

            // Compares the value from FilesKt.getExtension with "json" ignoring case; for example, "a.JSON"
            // can pass here but not in states 0 to 10.
            default:
                // 扩展名为 json（不区分大小写）
                return file.isFile() && FilesKt.getExtension(file).equalsIgnoreCase("json");
        }
    }
}
