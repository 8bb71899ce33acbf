/*
 * Drives MainActivity under Robolectric through its drawer switches, sheets, backup dialogs, Local
 * tab and search, then checks what lands in the "app_data" preferences, in files on storage and on
 * the StandInServer. Every test gets a new server with its proxy installed before any activity is
 * built, and the server is stopped afterwards. The backup helpers build on each other:
 * backupChooser opens the create sheet, backUp picks a chip and reads the new ID from the success
 * dialog, and restore types that ID and presses the import button. await pumps the main looper
 * while background work runs. MediaStoreProvider keeps static rows and a query count that onDevice
 * resets, so the Local tab tests share that state through the class.
 */
package com.bm.ronglemini.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.player.PlaylistStore;

import com.bm.ronglemini.R;
import com.bm.ronglemini.view.PrettySwitch;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Replaced in every test by startServer, so no backup made in one test is visible in the next.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Runs in @Before, so it always comes before the activity a test builds with start().
        server.installProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idling the looper
        // afterwards runs whatever those steps posted, so views and listeners are in place before
        // the test clicks anything.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because the condition often waits on background threads,
        // not only on posted main-thread work.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test with the waited-for description instead of hanging: a condition still
            // false after ten real seconds ends the test.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Moves the looper clock 50 ms so delayed posts run; the real sleep that follows gives
            // worker threads time to deliver their results.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static SharedPreferences prefs(MainActivity activity) {
        // Must use the same file name the app writes to; each test reads the preferences straight
        // after a click to see what was saved.
        return activity.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    @Test
    public void theDrawerSwitchesSaveTheirSettingsAndDarkModeAsksFirst() {
        MainActivity activity = start();
        activity.findViewById(2131362162).performClick();
        // The default is true, so this passes only if the click actually stored false.
        assertFalse(prefs(activity).getBoolean("cache_while_play", true));
        activity.findViewById(2131362163).performClick();
        // The default is false, so this passes only if the click actually stored true.
        assertTrue(prefs(activity).getBoolean("wifi_only", false));

        PrettySwitch dark = activity.findViewById(2131362440);
        activity.findViewById(2131362165).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dark.checked);
        assertFalse(prefs(activity).getBoolean("dark_mode", false));

        activity.findViewById(2131362165).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs(activity).getBoolean("dark_mode", false));
        // The clock is not moved on: 100 ms later the app restarts itself, ending the process.
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates its row views only during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null. The width is exactly 1080 and the height
        // at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theSoundQualitySheetSavesTheQualityPicked() {
        MainActivity activity = start();
        activity.findViewById(2131362164).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView qualities = laidOut(sheet.findViewById(R.id.quality_list));
        assertEquals(4, qualities.getAdapter().getItemCount());

        // Position 2 is the third of the four rows, and the next assert requires it to store
        // "320kmp3".
        qualities.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("320kmp3", prefs(activity).getString("music_quality", null));
        // The sheet closes after a delay, not at once, so the clock moves one second before the
        // check that it is gone.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
    }

    private static Dialog sheet(MainActivity activity) {
        // Lets the dialog that the preceding click opened appear, then returns it; this relies on
        // each step opening a new dialog.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Drawer → 云备份 → create: the sheet that chooses what a new backup holds. */
    private static Dialog backupChooser(MainActivity activity) {
        activity.findViewById(2131362167).performClick();
        sheet(activity).findViewById(R.id.backup_create_layout).performClick();
        return sheet(activity);
    }

    /** Drawer → 云备份 → create: backs up the part whose chip is given, and returns the backup's ID. */
    private static String backUp(MainActivity activity, int chip) throws InterruptedException {
        Dialog choose = backupChooser(activity);
        choose.findViewById(chip).performClick();
        choose.findViewById(R.id.btn_custom_query).performClick();
        // The upload happens off the main thread, so the success dialog and its ID view show up
        // only after some polling.
        await("the backup's ID", () -> ShadowDialog.getLatestDialog().findViewById(R.id.backup_success_id) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.backup_success_id)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.backup_success_close).performClick();
        // The ID is whatever follows the first colon, trimmed: "ID: abc" gives "abc". With no
        // colon, indexOf returns -1, so the whole text is used.
        return shown.substring(shown.indexOf(':') + 1).trim();
    }

    /** Drawer → 云备份 → restore by ID: imports every part the backup holds. */
    private static void restore(MainActivity activity, String id) throws InterruptedException {
        activity.findViewById(2131362167).performClick();
        sheet(activity).findViewById(R.id.backup_id_layout).performClick();
        Dialog enter = sheet(activity);
        ((TextView) enter.findViewById(R.id.custom_action_ecit_text)).setText(id);
        enter.findViewById(R.id.custom_action_layout_card).performClick();
        // The latest dialog must differ from the entry sheet, so the search is made in the dialog
        // that lists the backup's parts and not in the sheet just used.
        await("the backup's parts", () -> ShadowDialog.getLatestDialog() != enter && findButton(ShadowDialog.getLatestDialog(), "导入") != null);
        findButton(ShadowDialog.getLatestDialog(), "导入").performClick();
    }

    @Test
    public void aBackupOfThePlayRecordsIsUploadedAndRestoredByItsId() throws Exception {
        MainActivity activity = start();
        File records = new File(activity.getExternalFilesDir("cache"), "routeList.json");
        PlaylistStore.addRecord(records.getAbsolutePath(), "6652071", "Morning Rain", "The Lanterns", "CoolMe");
        // A snapshot of the file as written, compared with what the restore writes back.
        String saved = new String(Files.readAllBytes(records.toPath()));

        String id = backUp(activity, R.id.query_action_wy);
        // The stored field is also the failure message, so a failed check shows what the server
        // actually holds.
        assertTrue(server.backup(id).get("backup_data2"), server.backup(id).get("backup_data2").contains("Morning Rain"));

        // The restore has to recreate this file; assertTrue also confirms the file existed.
        assertTrue(records.delete());
        restore(activity, id);
        await("the restored records", () -> records.exists());
        String restored = new String(Files.readAllBytes(records.toPath()));
        // Both sides go through JSONObject, so whitespace differences in the written text don't
        // decide the outcome.
        assertEquals(new JSONObject(saved).toString(), new JSONObject(restored).toString());
    }

    @Test
    public void restoredPlaylistsReplaceTheirOwnFiles() throws Exception {
        MainActivity activity = start();
        File playlists = activity.getExternalFilesDir("playlists");
        // As the Me tab's 新建歌单 names and writes them.
        File roadTrip = new File(playlists, "Road Trip0001.json");
        File rain = new File(playlists, "雨天0002.json");
        Files.write(roadTrip.toPath(), "{\"id\":\"0001\",\"name\":\"Road Trip\",\"songs\":[]}".getBytes());
        // UTF-8 is given explicitly because this name and content are not ASCII; the other file's
        // content is ASCII only.
        Files.write(rain.toPath(), "{\"id\":\"0002\",\"name\":\"雨天\",\"songs\":[]}".getBytes("UTF-8"));

        String id = backUp(activity, R.id.query_action_kw);
        // Only one playlist is deleted, so the restore has to recreate it and overwrite the one
        // still there, never add a second copy.
        assertTrue(rain.delete());
        restore(activity, id);
        await("the restored playlist", () -> rain.exists());
        List<String> names = java.util.Arrays.asList(playlists.list());
        // File.list gives no fixed order, so the names are sorted before the exact match, which
        // also rules out extra files.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("Road Trip0001.json", "雨天0002.json"), names);
    }

    @Test
    public void theBackupChooserNamesThePartsItBacksUp() {
        Dialog choose = backupChooser(start());
        assertFalse(withText(choose, "选择备份内容").isEmpty());
        assertEquals("我喜欢", ((TextView) choose.findViewById(R.id.query_action_qq)).getText().toString());
        assertEquals("最近播放", ((TextView) choose.findViewById(R.id.query_action_wy)).getText().toString());
        assertEquals("我的歌单", ((TextView) choose.findViewById(R.id.query_action_kw)).getText().toString());
        assertEquals("取消", ((TextView) choose.findViewById(R.id.btn_custom_clear)).getText().toString());
        assertEquals("备份", ((TextView) choose.findViewById(R.id.btn_custom_query)).getText().toString());
    }

    private static ArrayList<View> withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view, so text outside the content area, such as a title, is
        // also found.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static View findButton(Dialog dialog, String text) {
        ArrayList<View> found = withText(dialog, text);
        // Keeps Button instances only, so a label or title with the same text is never clicked by
        // mistake.
        found.removeIf(view -> !(view instanceof Button));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The device's media store: the audio rows it holds, and how often it was asked. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; onDevice fills and
         * resets these, and tests read queries directly.
         */
        static final List<Object[]> rows = new ArrayList<>();
        static int queries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries++;
            // The column order must match the order of the Object[] rows passed to onDevice: id,
            // title, artist, album, album id, path, size, duration.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "artist", "album", "album_id", "_data", "_size", "duration"});
            // Every query returns all rows whatever the projection, selection or sort order, and
            // each call adds one to queries.
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only: no type, and writes change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A second of 8 kHz mono silence as a WAV file. */
    static File wav(File dir, String name) throws Exception {
        // A 44-byte header plus 16000 data bytes, since 8000 samples a second times 2 bytes each
        // for one second is 16000.
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian RIFF fields: chunk size 36 + 16000 (file length minus 8), fmt size 16, PCM
        // format 1, one channel, 8000 Hz, byte rate 16000, block align 2, 16 bits, then the data
        // size. The buffer is never written past the header, so the samples stay zero.
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        // The public Music directory may not exist yet in a fresh test environment.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), wav.array());
        return file;
    }

    /** The device's songs (media store rows): the Local tab is granted its permissions and reads them. */
    static void onDevice(Object[]... rows) {
        // Granted ahead of time so the Local tab reads its songs without stopping for a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.ACCESS_MEDIA_LOCATION");
        // Registered under the authority "media", the authority that MediaStore content URIs use,
        // so the app's queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.rows.clear();
        MediaStoreProvider.rows.addAll(java.util.Arrays.asList(rows));
        MediaStoreProvider.queries = 0;
    }

    /** Opens the Local tab and waits for its songs. */
    static RecyclerView localList(MainActivity activity, int songs) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.tab_navigation_bar)).getChildAt(1).performClick();
        // Waits for the count label to read the song count followed by 首歌曲; for songs = 1 that is
        // "1首歌曲".
        await("the local songs", () -> activity.findViewById(R.id.local_song_count_text) != null
                && (songs + "首歌曲").contentEquals(((TextView) activity.findViewById(R.id.local_song_count_text)).getText()));
        return laidOut(activity.findViewById(R.id.local_songRecyclerView));
    }

    @Test
    public void theLocalTabListsTheDeviceSongsAndKeepsThemInItsCache() throws Exception {
        // A real file, so the row's path exists and its size is the file's actual length of 16044
        // bytes.
        File song = wav(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "river.wav");
        onDevice(new Object[] {7L, "River Song", "Ada Brook", "Shore", 3L, song.getAbsolutePath(), song.length(), 1000L});

        RecyclerView list = localList(start(), 1);
        assertEquals("River Song", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleText)).getText().toString());
        String cache = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "local_music_cache.json").toPath()));
        assertTrue(cache, cache.contains("River Song"));
        // After the first start, exactly one media store query has been made.
        assertEquals(1, MediaStoreProvider.queries);

        // The next start lists the song from the cache without asking the media store again.
        localList(start(), 1);
        assertEquals(1, MediaStoreProvider.queries);
    }

    @Test
    public void aSearchStaysOpenForBackWhenHomeIsTappedAgainAndClosingItHidesTheKeyboard() {
        MainActivity activity = start();
        ShadowInputMethodManager keyboard = Shadows.shadowOf(activity.getSystemService(InputMethodManager.class));
        View search = activity.findViewById(R.id.cv_search);
        // A click on this ID must show the search card and the soft keyboard, as the next two
        // asserts require.
        activity.findViewById(2131362387).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertTrue(keyboard.isSoftInputVisible());

        ((ViewGroup) activity.findViewById(R.id.tab_navigation_bar)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back has to close the search instead of finishing the activity, and closing it also
        // hides the keyboard.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(keyboard.isSoftInputVisible());
    }
}
