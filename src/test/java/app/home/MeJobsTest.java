/*
 * Starts MainActivity under Robolectric and drives the Me tab by clicks. Each test checks what the
 * views show and what the app writes to disk: the like, record and download lists, playlist files,
 * the download folder and the play queue. Helpers seed files in the app's own JSON shapes before
 * start, open the tab and its sheets, search through a StandInServer and read toasts. settle,
 * waitFor, row and sheet come from AppTests. All tests share the fixed download folder, so
 * tearDown deletes it after each one.
 */
package app.home;

import static com.bm.ronglemini.AppTests.row;
import static com.bm.ronglemini.AppTests.settle;
import static com.bm.ronglemini.AppTests.sheet;
import static com.bm.ronglemini.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandInServer;

/**
 * The Me tab's jobs from MainActivity: the counts, the liked/download/record sheets, downloads
 * through the quality sheet, playlists (create, add, open, remove, options) and the play queue.
 * Downloads go to the app's one fixed folder, DOWNLOADS, which tearDown removes again.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * A fixed absolute path shared by every test; tearDown deletes its parent so no download or
     * record leaks into the next test.
     */
    static final File DOWNLOADS = new File("/storage/emulated/0/Music/Rongle Miui/download/");
    /**
     * Set only by the tests that need server answers; it stays null otherwise, which is why
     * tearDown checks it first.
     */
    private StandInServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Starts one level above DOWNLOADS, so the folder that holds it goes as well.
        deleteTree(DOWNLOADS.getParentFile());
        // The walk ends after the root, whose getParentFile is null.
        for (File dir = DOWNLOADS.getParentFile().getParentFile(); dir != null; dir = dir.getParentFile()) {
            dir.delete(); // only while empty: /storage/emulated/0/Music up to /storage
        }
    }

    /**
     * Depth first: children are deleted before their directory, because File.delete removes only
     * empty directories. listFiles returns null for a plain file or a missing path, which ends the
     * recursion.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app reads its like list and its play-record list from this external "cache" files dir.
     */
    static File cacheFile(String name) {
        return new File(app().getExternalFilesDir("cache"), name);
    }

    static void write(File file, String text) throws Exception {
        // Parent folders are created first, since Files.write does not create them; any existing
        // content is replaced.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A records file as PlaylistStore.addRecord writes it. */
    static String records(String... idNameArtistRoute) throws Exception {
        JSONArray list = new JSONArray();
        // Takes four strings per record and numbers the records from 1 by position (i / 4 + 1), so
        // the second group, at i = 4, gets number 2. A trailing incomplete group throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idNameArtistRoute.length; i += 4) {
            list.put(new JSONObject().put("id", idNameArtistRoute[i]).put("name", idNameArtistRoute[i + 1])
                    .put("artist", idNameArtistRoute[i + 2]).put("route", idNameArtistRoute[i + 3]).put("number", i / 4 + 1));
        }
        // The result has the form {"recordList": [...]}, the same shape the tests read back from
        // the app's files.
        return new JSONObject().put("recordList", list).toString();
    }

    static MainActivity start() {
        // setup takes the activity through create, start and resume; idling the main looper
        // afterwards runs the work it posted while starting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks the third child of the navigation bar and then looks for a MeFragment among the
     * attached fragments; it throws AssertionError if there is none.
     */
    static MeFragment meTab(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.tab_navigation_bar)).getChildAt(2).performClick();
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The view of the newest sheet shown under this tag (sheets live in the fragments' child managers). */
    static void confirm() {
        // Presses the positive button of the newest dialog and settles; this throws
        // ClassCastException if that dialog is not an AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The texts of the toasts shown so far. */
    static String toastText() {
        // Walks every toast shown so far and joins all their TextView texts, each followed by |.
        // Earlier toasts stay in the result, so tests check it with contains.
        StringBuilder sb = new StringBuilder();
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            collect(toast.getView(), sb);
        }
        return sb.toString();
    }

    static void collect(View view, StringBuilder sb) {
        // Subclasses such as EditText count as text too, and ViewGroups are searched depth first.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Searches on the Home tab through the stand-in server and returns the result list. */
    static RecyclerView search(MainActivity activity, String keyword) throws InterruptedException {
        activity.findViewById(2131362387).performClick();
        settle();
        EditText input = activity.findViewById(2131362029);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(2131362363);
        // Waits until the result list has an adapter with at least one row, so the search answer
        // has arrived and been bound before rows are read.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        return results;
    }

    @Test
    public void theMeTabCountsLikesDownloadsAndRecords() throws Exception {
        // Two likes, one record and three downloads are seeded before the activity starts, so the
        // labels must show the counts 2, 3 and 1 read from these files.
        write(cacheFile("LikeList.json"), records("1", "A", "X", "CoolMe", "2", "B", "Y", "NetEase"));
        write(cacheFile("routeList.json"), records("3", "C", "Z", "CoolMe"));
        write(new File(DOWNLOADS, "download_records.json"), records("4", "D", "W", "CoolMe", "5", "E", "V", "CoolMe", "6", "F", "U", "NetEase"));
        MeFragment me = meTab(start());
        assertEquals("喜欢 · 2", me.tvLikeCount.getText().toString());
        assertEquals("下载 · 3", me.tvDownloadCount.getText().toString());
        assertEquals("记录 · 1", me.tvRecordCount.getText().toString());
    }

    @Test
    public void theLikeButtonOfASearchRowSavesTheSongAndTheMeTabCountsIt() throws Exception {
        // The search answer comes from the started server; the saved like must carry the id of its
        // first result, 6652071.
        server = StandInServer.start();
        server.installProxy();
        MainActivity activity = start();
        // The Me tab is opened before switching to the first tab, so the fragment whose like label
        // is checked already exists while the like is being saved.
        MeFragment me = meTab(activity);
        ((ViewGroup) activity.findViewById(R.id.tab_navigation_bar)).getChildAt(0).performClick();
        settle();
        RecyclerView results = search(activity, "Morning");
        row(results, 0).findViewById(R.id.btnLike).performClick();
        settle();
        assertTrue(toastText().contains("已添加到喜欢"));
        JSONObject saved = new JSONObject(read(cacheFile("LikeList.json"))).getJSONArray("recordList").getJSONObject(0);
        assertEquals("6652071", saved.getString("id"));
        assertEquals("CoolMe", saved.getString("route"));
        assertEquals("喜欢 · 1", me.tvLikeCount.getText().toString());
    }

    @Test
    public void theLikedSheetListsTheSongsAndUnlikeRemovesTheRow() throws Exception {
        // Seeded oldest first; the sheet lists the newest first, so row 0 holds the second record.
        write(cacheFile("LikeList.json"), records("6652071", "Morning Rain", "The Lanterns", "CoolMe", "6652072", "Paper Boats", "The Lanterns", "CoolMe"));
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        me.likeParentLayout.performClick();
        settle();
        RecyclerView list = sheet(activity, "SwitchLanzouDialog").findViewById(2131362172);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Paper Boats", ((TextView) first.findViewById(R.id.song_name)).getText().toString());
        // In this sheet the row's play_button acts as unlike. It opens a confirmation, and only
        // after confirm are the row, the stored record and the count updated.
        first.findViewById(R.id.play_button).performClick();
        settle();
        confirm();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Morning Rain", ((TextView) row(list, 0).findViewById(R.id.song_name)).getText().toString());
        assertFalse(read(cacheFile("LikeList.json")).contains("6652072"));
        assertEquals("喜欢 · 1", me.tvLikeCount.getText().toString());
    }

    @Test
    public void thePlayRecordsSheetListsTheRecords() throws Exception {
        // Record rows are also listed newest first, so the second seeded record comes first.
        write(cacheFile("routeList.json"), records("6652071", "Morning Rain", "The Lanterns", "CoolMe", "1862540002", "Blue Kite", "Oskar Lund", "NetEase"));
        MainActivity activity = start();
        meTab(activity).recordParentLayout.performClick();
        settle();
        RecyclerView list = sheet(activity, "RecordListDialog").findViewById(2131362172);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Blue Kite", ((TextView) row(list, 0).findViewById(2131362255)).getText().toString());
        assertEquals("Morning Rain", ((TextView) row(list, 1).findViewById(2131362255)).getText().toString());
    }

    @Test
    public void creatingAPlaylistWritesItsFileAndListsIt() throws Exception {
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        me.newPlayList0.performClick();
        settle();
        View form = sheet(activity, "DownloadListDialog");
        ((EditText) form.findViewById(2131362319)).setText("Road Trip");
        form.findViewById(2131362266).performClick();
        // The saved file is checked only after the adapter shows the new playlist, so the write
        // has finished by then.
        waitFor(() -> me.playlistAdapter.getItemCount() == 1);
        File[] files = me.getPlaylistDir().listFiles();
        assertEquals(1, files.length);
        // The file name is the playlist name followed by its id, and the first playlist gets id
        // 0001.
        assertEquals("Road Trip0001.json", files[0].getName());
        JSONObject playlist = new JSONObject(read(files[0]));
        assertEquals("Road Trip", playlist.getString("name"));
        assertEquals(0, playlist.getJSONArray("songs").length());
    }

    @Test
    public void downloadingThroughTheQualitySheetWritesTheFileAndTheRecordAndTheDownloadsSheetListsIt() throws Exception {
        server = StandInServer.start();
        server.installProxy();
        MainActivity activity = start();
        RecyclerView results = search(activity, "Morning");
        // A long press on a search result opens the sheet tagged ThemeDialog; the entry clicked
        // next opens the download form.
        row(results, 0).performLongClick();
        settle();
        sheet(activity, "ThemeDialog").findViewById(2131362163).performClick();
        settle();
        View form = sheet(activity, "DownloadDialog");
        // The form prefills the file name as name - artist.
        assertEquals("Morning Rain - The Lanterns", ((EditText) form.findViewById(2131362253)).getText().toString());
        form.findViewById(2131362332).performClick();
        form.findViewById(2131361999).performClick();
        File song = new File(DOWNLOADS, "Morning Rain - The Lanterns.mp3");
        File records = new File(DOWNLOADS, "download_records.json");
        // The record file is polled because a complete entry shows the download was recorded; the
        // song's size is checked only after that.
        waitFor(() -> {
            try {
                return new JSONObject(read(records)).getJSONArray("recordList").length() == 1;
            } catch (Exception e) {
                return false; // not written yet, or read while the app was still writing it
            }
        });
        // More than 1024 bytes shows that real content was saved, not an empty file.
        assertTrue(song.length() > 1024);
        assertTrue(server.requests().stream().anyMatch(r -> r.url().contains("rid=6652071") && r.url().contains("br=320kmp3")));
        assertEquals("6652071", new JSONObject(read(records)).getJSONArray("recordList").getJSONObject(0).getString("id"));

        // Opening the Me tab after the download must show the new record in the download count.
        MeFragment me = meTab(activity);
        assertEquals("下载 · 1", me.tvDownloadCount.getText().toString());
        me.downParentLayout.performClick();
        settle();
        RecyclerView list = sheet(activity, "DownloadListDialog").findViewById(2131362172);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Morning Rain", ((TextView) row(list, 0).findViewById(2131362255)).getText().toString());
    }

    @Test
    public void deletingADownloadRemovesTheFileTheRecordAndTheRow() throws Exception {
        File song = new File(DOWNLOADS, "Morning Rain - The Lanterns.mp3");
        // The only download whose song file still exists.
        write(song, "x".repeat(2048));
        write(new File(DOWNLOADS, "download_records.json"), records("6652071", "Morning Rain", "The Lanterns", "CoolMe",
                "6652074", "Night Train", "Mira Hale", "CoolMe", "6652072", "Paper Boats", "The Lanterns", "CoolMe"));
        // This details file, named by song id, links its record to the song path; deleting that
        // download must remove the song and the details file.
        File details = new File(DOWNLOADS, "CoolMe_details/6652071.json");
        write(details, new JSONObject().put("songId", "6652071").put("musicFilePath", song.getPath()).toString());
        // The other two downloads' files were already removed outside the app; the third has no details to name it.
        File goneDetails = new File(DOWNLOADS, "CoolMe_details/6652074.json");
        write(goneDetails, new JSONObject().put("songId", "6652074").put("musicFilePath", new File(DOWNLOADS, "Night Train - Mira Hale.mp3").getPath()).toString());
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        me.downParentLayout.performClick();
        settle();
        RecyclerView list = sheet(activity, "DownloadListDialog").findViewById(2131362172);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Deleting row 0 three times removes all three records, whatever their order. Each delete
        // must succeed whether the song file exists, is already gone, or has no details file
        // naming it. left is the row count expected after each delete.
        for (int left = 2; left >= 0; left--) {
            row(list, 0).performLongClick();
            settle();
            sheet(activity, "DownloadDialog").findViewById(R.id.menu_delete).performClick();
            settle();
            confirm();
            assertEquals(left, list.getAdapter().getItemCount());
        }
        assertFalse(song.exists());
        assertFalse(details.exists());
        assertFalse(goneDetails.exists());
        assertEquals(0, new JSONObject(read(new File(DOWNLOADS, "download_records.json"))).getJSONArray("recordList").length());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("下载 · 0", me.tvDownloadCount.getText().toString());
    }

    static File playlistFile(String fileName, String id, String name, String... idNameArtist) throws Exception {
        JSONArray songs = new JSONArray();
        // Three strings per song; every song gets an empty cover and the same route.
        for (int i = 0; i < idNameArtist.length; i += 3) {
            songs.put(new JSONObject().put("id", idNameArtist[i]).put("name", idNameArtist[i + 1]).put("artist", idNameArtist[i + 2])
                    .put("cover", "").put("route", "CoolMe"));
        }
        // Playlists live in the app's external "playlists" files dir under name plus id, the same
        // naming the create test expects.
        File file = new File(app().getExternalFilesDir("playlists"), fileName);
        write(file, new JSONObject().put("id", id).put("name", name).put("songs", songs).toString());
        return file;
    }

    @Test
    public void addingASearchResultToAPlaylistWritesItIntoThePlaylistFile() throws Exception {
        File playlist = playlistFile("Road Trip0001.json", "0001", "Road Trip");
        server = StandInServer.start();
        server.installProxy();
        MainActivity activity = start();
        RecyclerView results = search(activity, "Morning");
        row(results, 0).performLongClick();
        settle();
        // This entry of the long-press sheet opens the playlist picker, whose only row is the
        // seeded playlist.
        sheet(activity, "ThemeDialog").findViewById(2131362164).performClick();
        settle();
        RecyclerView picker = sheet(activity, "PlaylistSelectorDialog").findViewById(2131362172);
        waitFor(() -> picker.getAdapter().getItemCount() == 1);
        View choice = row(picker, 0);
        assertEquals("Road Trip", ((TextView) choice.findViewById(2131362514)).getText().toString());
        choice.performClick();
        // Polls the playlist file itself, so the check passes only once the added song is on disk.
        waitFor(() -> {
            try {
                return new JSONObject(read(playlist)).getJSONArray("songs").length() == 1;
            } catch (Exception e) {
                return false; // read while the app was still writing it
            }
        });
        JSONObject song = new JSONObject(read(playlist)).getJSONArray("songs").getJSONObject(0);
        assertEquals("6652071", song.getString("id"));
        assertEquals("Morning Rain", song.getString("name"));
    }

    @Test
    public void openingAPlaylistListsItsSongsAndTheRemoveIconTakesOneOut() throws Exception {
        File playlist = playlistFile("Road Trip0001.json", "0001", "Road Trip",
                "6652071", "Morning Rain", "The Lanterns", "6652074", "Night Train", "Mira Hale");
        // Songs are listed newest first, so row 0 of the songs sheet is the second song in the
        // file.
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        waitFor(() -> me.playlistAdapter.getItemCount() == 1);
        row(me.mePlaylist, 0).performClick();
        settle();
        RecyclerView songs = sheet(activity, "PlaylistSongsDialog").findViewById(2131362172);
        waitFor(() -> songs.getAdapter().getItemCount() == 2);
        View newest = row(songs, 0);
        assertEquals("Night Train", ((TextView) newest.findViewById(2131362255)).getText().toString());
        // This view removes the song with no confirm dialog, and the file keeps only the first
        // song.
        newest.findViewById(2131362135).performClick();
        waitFor(() -> songs.getAdapter().getItemCount() == 1);
        JSONArray left = new JSONObject(read(playlist)).getJSONArray("songs");
        assertEquals(1, left.length());
        assertEquals("6652071", left.getJSONObject(0).getString("id"));
    }

    /** Opens the ⋮ sheet of the Me tab's first playlist and taps one of its options. */
    static void playlistOption(MainActivity activity, MeFragment me, int option) {
        // The view clicked inside row 0 opens that playlist's options sheet; option is the id of
        // the entry to press there.
        row(me.mePlaylist, 0).findViewById(2131361911).performClick();
        settle();
        sheet(activity, "PlaylistOptionsDialog").findViewById(option).performClick();
        settle();
    }

    @Test
    public void thePlaylistOptionsSheetRenamesAndDeletesThePlaylistFile() throws Exception {
        File playlist = playlistFile("Road Trip0001.json", "0001", "Road Trip", "6652071", "Morning Rain", "The Lanterns");
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        waitFor(() -> me.playlistAdapter.getItemCount() == 1);
        playlistOption(activity, me, R.id.option_rename);
        View rename = sheet(activity, "RenamePlaylistDialog");
        // A name longer than the file system takes is refused, and the dialog stays.
        ((EditText) rename.findViewById(R.id.rename_input)).setText("x".repeat(300));
        rename.findViewById(R.id.rename_button).performClick();
        settle();
        assertTrue(toastText().contains("重命名失败"));
        // The failed rename leaves the old file where it was.
        assertTrue(playlist.exists());
        ((EditText) rename.findViewById(R.id.rename_input)).setText("Long Drive");
        rename.findViewById(R.id.rename_button).performClick();
        settle();
        assertTrue(toastText().contains("歌单已重命名"));
        assertFalse(playlist.exists());
        // The renamed file keeps the id suffix: name Long Drive and id 0001 give Long
        // Drive0001.json, and the songs carry over.
        File renamed = new File(playlist.getParentFile(), "Long Drive0001.json");
        JSONObject saved = new JSONObject(read(renamed));
        assertEquals("Long Drive", saved.getString("name"));
        assertEquals("6652071", saved.getJSONArray("songs").getJSONObject(0).getString("id"));
        // Waits for the adapter's first item to carry the new name, since the list refresh can
        // come after the file is renamed.
        waitFor(() -> "Long Drive".equals(((app.playlist2.PlaylistItem) me.playlistAdapter.items.get(0)).name));
        // No fragment under that tag remains, so a successful rename closes the dialog, unlike the
        // failed one.
        assertEquals(null, com.bm.ronglemini.AppTests.find(activity.getSupportFragmentManager(), "RenamePlaylistDialog"));

        playlistOption(activity, me, R.id.option_delete);
        // Delete asks for confirmation first; the file and the adapter row both go only after
        // confirm.
        confirm();
        waitFor(() -> !renamed.exists() && me.playlistAdapter.getItemCount() == 0);
        assertTrue(toastText().contains("歌单已删除"));
    }

    @Test
    public void sharingAPlaylistOpensTheChooserWithItsNameAndSongs() throws Exception {
        playlistFile("Road Trip0001.json", "0001", "Road Trip",
                "6652071", "Morning Rain", "The Lanterns", "6652074", "Night Train", "Mira Hale");
        MainActivity activity = start();
        MeFragment me = meTab(activity);
        waitFor(() -> me.playlistAdapter.getItemCount() == 1);
        playlistOption(activity, me, R.id.option_share);
        // Share starts a chooser wrapping a text/plain intent whose text is the playlist name,
        // followed by one name - artist line per song in file order.
        android.content.Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Road Trip\nMorning Rain - The Lanterns\nNight Train - Mira Hale", send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /**
     * Builds each event with the current uptime as both down time and event time. Idling the main
     * looper for 20 ms between calls advances that clock, so a series of moves is spread out in
     * time like a real gesture. The event is recycled once dispatched.
     */
    static void touch(RecyclerView list, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        row(list, 0);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the saved play queue from the app's internal files dir and returns its ids in stored
     * order.
     */
    static List<String> queueIds() throws Exception {
        JSONArray queue = new JSONObject(read(new File(app().getFilesDir(), "playList.json"))).getJSONArray("playList");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < queue.length(); i++) {
            ids.add(queue.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    @Test
    public void thePlayQueueSheetSavesADraggedOrderAndRemovesASwipedSongOnConfirm() throws Exception {
        JSONArray queue = new JSONArray();
        String[] names = {"Morning Rain", "Paper Boats", "Night Train"};
        // Three songs with ids 6652071, 6652072 and 6652073, in that order.
        for (int i = 0; i < 3; i++) {
            queue.put(new JSONObject().put("No", i).put("id", "665207" + (i + 1)).put("name", names[i]).put("artist", "A").put("route", "CoolMe"));
        }
        write(new File(app().getFilesDir(), "playList.json"), new JSONObject().put("playList", queue).toString());
        MainActivity activity = start();
        // The first child of the bottom player opens the player screen, and its play-list button
        // then shows the queue sheet.
        activity.bottomPlayerView.getChildAt(0).performClick();
        settle();
        activity.findViewById(R.id.btn_play_list).performClick();
        settle();
        RecyclerView list = sheet(activity, "PlayListDialog").findViewById(R.id.bottomRecyclerView);
        View second = row(list, 1);
        View handle = second.findViewById(R.id.img_drag);
        // Aims at the centre of the second row's drag handle. The handle's top is relative to its
        // row, so the row's top is added; x assumes the row starts at the list's left edge.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = second.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Dragging down 80 px in steps of 10 moves the second song below the third, so the saved
        // order becomes 6652071, 6652073, 6652072.
        for (int dy = 10; dy <= 80; dy += 10) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 80);
        settle();
        assertEquals(Arrays.asList("6652071", "6652073", "6652072"), queueIds());

        View middle = row(list, 1);
        float rowY = middle.getTop() + middle.getHeight() / 2f;
        // A leftward swipe from x 900 to 100 across the middle row, which after the drag holds
        // 6652073; once confirmed, that song leaves the queue and 6652071, 6652072 remain.
        touch(list, MotionEvent.ACTION_DOWN, 900, rowY);
        for (int dx = 50; dx <= 800; dx += 50) {
            touch(list, MotionEvent.ACTION_MOVE, 900 - dx, rowY);
        }
        touch(list, MotionEvent.ACTION_UP, 100, rowY);
        settle();
        // The swipe only asks for confirmation; the queue file changes after the confirm press.
        confirm();
        assertEquals(Arrays.asList("6652071", "6652072"), queueIds());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
