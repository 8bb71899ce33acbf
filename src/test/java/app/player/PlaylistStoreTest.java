/*
 * Tests PlaylistStore's static, file-backed lists: the in-memory play list saved to a path,
 * insertion that moves an existing id and renumbers, a record list that counts repeats and removes
 * by string id, and reads of a missing file. Each test uses its own path inside a temporary
 * folder. resetPlayList clears the static play list first, so entries from earlier tests cannot
 * leak in.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.JsonObject;

public class PlaylistStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playListIsSavedNumberedAndReadBack() throws Exception {
        // The lists folder does not exist yet, so saveData must create it for the count of 2 to
        // follow.
        String path = new File(folder.getRoot(), "lists/playList.json").getPath();
        PlaylistStore.resetPlayList();
        PlaylistStore.addPlayListEntry("11", "First", "A", "CoolMe");
        PlaylistStore.addPlayListEntry("12", "Second", "B", "NetEase");
        PlaylistStore.saveData(path);

        assertEquals(2, PlaylistStore.countEntries(path));
        // findRecordByNo is zero-based: 1 selects the second entry added.
        JsonObject second = PlaylistStore.findRecordByNo(path, 1);
        assertEquals("Second", second.get("name").getAsString());
        assertEquals("NetEase", second.get("route").getAsString());
    }

    @Test
    public void insertingAnExistingIdMovesItAndRenumbers() {
        String path = new File(folder.getRoot(), "playList.json").getPath();
        // Position -1 appends, so after three calls the order is a, b, c.
        PlaylistStore.insertPlayListSong(path, "a", "A", "x", -1, "CoolMe");
        PlaylistStore.insertPlayListSong(path, "b", "B", "x", -1, "CoolMe");
        PlaylistStore.insertPlayListSong(path, "c", "C", "x", -1, "CoolMe");
        // "c" is played next after position 0: it leaves the end and follows "a".
        assertTrue(PlaylistStore.insertPlayListSong(path, "c", "C", "x", 0, "CoolMe"));

        // Still three entries, because the duplicate is moved rather than added, leaving a, c, b.
        assertEquals(3, PlaylistStore.countEntries(path));
        assertEquals("c", PlaylistStore.findRecordByNo(path, 1).get("id").getAsString());
        assertEquals("b", PlaylistStore.findRecordByNo(path, 2).get("id").getAsString());
    }

    @Test
    public void recordsCountRepeatsByIdAndAreRemovedByStringId() {
        String path = new File(folder.getRoot(), "records.json").getPath();
        // Long 7 and int 7 count as one record: the second call raises its number to 2 instead of
        // adding a row.
        assertTrue(PlaylistStore.addRecord(path, 7L, "Seven", "A", "CoolMe"));
        assertTrue(PlaylistStore.addRecord(path, 7, "Seven", "A", "CoolMe"));
        assertTrue(PlaylistStore.addRecord(path, "abc", "Letters", "B", "NetEase"));
        // A numeric id is still compared with the letters id, and added after it.
        assertTrue(PlaylistStore.addRecord(path, 8, "Eight", "C", "CoolMe"));

        assertEquals(3, PlaylistStore.countEntries(path));
        // The number field holds the repeat count of the record at position 0.
        assertEquals(2, PlaylistStore.findRecordByNo(path, 0).get("number").getAsInt());
        assertEquals("Letters", PlaylistStore.findRecordByNo(path, 1).get("name").getAsString());

        assertTrue(PlaylistStore.removeRecord("abc", path));
        // A second removal returns false, so the result tells whether a row was actually removed.
        assertFalse(PlaylistStore.removeRecord("abc", path));
        assertEquals(2, PlaylistStore.countEntries(path));
    }

    @Test
    public void missingFilesReadAsEmpty() {
        String path = new File(folder.getRoot(), "none.json").getPath();
        // A missing file counts as zero entries, finds null, removes nothing and refuses
        // additions, all without throwing.
        assertEquals(0, PlaylistStore.countEntries(path));
        assertNull(PlaylistStore.findRecordByNo(path, 0));
        assertFalse(PlaylistStore.removeRecord("abc", path));
        assertFalse(PlaylistStore.addSongToPlayList(path, 1, "n", "a", "", ""));
    }
}
