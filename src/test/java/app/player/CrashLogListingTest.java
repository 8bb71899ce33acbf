/*
 * Lists a temporary folder with FileNameFilter(11) and sorts the result with
 * FileTimeComparator(1), checking that only regular files named crash_*.log remain, ordered from
 * the newest last-modified time.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.playlist2.FileNameFilter;

/** The crash-log screen lists crash_*.log files only, newest first. */
public class CrashLogListingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void crashLogsAreFilteredAndSortedNewestFirst() throws Exception {
        File older = touch("crash_1.log", 1_000_000L);
        File newer = touch("crash_2.log", 2_000_000L);
        // Decoys are a wrong prefix, a wrong extension and a directory with a matching name, all
        // newer than the real logs, so any that slipped through would sort first and fail the
        // check.
        touch("notes.log", 3_000_000L);
        touch("crash_3.txt", 3_000_000L);
        folder.newFolder("crash_4.log");

        File[] logs = folder.getRoot().listFiles(new FileNameFilter(11));
        Arrays.sort(logs, new FileTimeComparator(1));

        assertArrayEquals(new File[]{newer, older}, logs);
    }

    private File touch(String name, long modified) throws Exception {
        File file = folder.newFile(name);
        file.setLastModified(modified);
        return file;
    }
}
