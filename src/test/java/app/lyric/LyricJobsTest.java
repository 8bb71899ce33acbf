/*
 * Drives lyric downloads end to end under Robolectric: playing a song on MainActivity fetches its
 * lyrics, saves them as an .lrc file under the cache directory and loads the lines into the lyric
 * view, while the TestActivity form fetches by id and reports success, failure after retries, or a
 * blank id. Each test starts a server and calls installProxy, and the requests the server records
 * are checked afterwards. @After stops the server and releases the process-wide MusicPlayer.
 * waitFor pumps the main looper because results arrive as posted tasks.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.lyricstool.TestActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.player.MusicPlayer;
import stubs.StandInServer;

/** The lyric fetches: CoolMe (LyricFetcher) and NetEase as a played song starts them, and the lyric test screen. */
@RunWith(RobolectricTestRunner.class)
public class LyricJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.installProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        // MusicPlayer.instance is static, so it outlives the activity; releasing it and setting it
        // to null keeps one test's player out of the next test.
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.release();
            MusicPlayer.instance = null;
        }
    }

    /** Runs the main looper one task at a time until the condition holds (a playing song lasts a few tasks). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Ten-second wall-clock budget; the assert fails the test instead of letting it loop
        // forever.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Queued tasks run one at a time so the condition is checked again after each. When
            // the looper is idle, the loop sleeps briefly so background threads can progress, then
            // advances the looper clock 10 ms so delayed posts come due.
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                Thread.sleep(10);
                main.idleFor(10, TimeUnit.MILLISECONDS);
            }
        }
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** What SongPlayHandler hands on when a search result is tapped. */
    static String songJson(String id, String name, String artist, String route) {
        // Builds the JSON by concatenation with empty cover and play URLs; the values are inserted
        // as they are, so they must not contain quotes or backslashes.
        return "{\"songId\":\"" + id + "\",\"coverUrl\":\"\",\"songName\":\"" + name + "\",\"artistName\":\"" + artist
                + "\",\"playUrl\":\"\",\"songIndex\":0,\"route\":\"" + route + "\"}";
    }

    @Test
    public void aPlayedSongsLyricsAreFetchedAndSavedAsLrc() throws Exception {
        com.bm.ronglemini.AppTests.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.playSongInfo(songJson("6652072", "Paper Boats", "The Lanterns", "CoolMe"));
        // Lyric files are named by song id inside a hidden cache folder chosen per route.
        File coolMe = new File(activity.getCacheDir(), ".coolMeLrc/6652072.lrc");
        // The wait is for the view to hold the song's three parsed lines; the saved file is read
        // only after that.
        waitFor(() -> activity.lyricView != null && activity.lyricView.lyricLines != null && activity.lyricView.lyricLines.size() == 3);
        String lrc = read(coolMe);
        assertTrue(lrc, lrc.contains("[00:01.20]Racing home after school"));
        assertTrue(lrc, lrc.contains("[00:02.40]One sinks, one sails on"));

        // A second song on the other route replaces the lyrics; this wait is for its four lines,
        // and its file goes to that route's own folder.
        activity.playSongInfo(songJson("1862540003", "山间小路", "林间乐队", "NetEase"));
        File netEase = new File(activity.getCacheDir(), ".netEaseLrc/1862540003.lrc");
        waitFor(() -> activity.lyricView.lyricLines != null && activity.lyricView.lyricLines.size() == 4);
        // The saved text must be [mm:ss.xx]text lines joined by newlines, starting at 00:00.00.
        assertTrue(read(netEase).startsWith("[00:00.00]山间的小路弯弯\n[00:01.00]走过春天和夏天\n"));
    }

    @Test
    public void theLyricTestScreenFetchesByIdAndShowsTheStatus() throws Exception {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The form's views are taken by child index (2 input, 4 button, 6 progress, 8 status), so
        // reordering the layout breaks these casts.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText id = (EditText) form.getChildAt(2);
        Button fetch = (Button) form.getChildAt(4);
        ProgressBar progress = (ProgressBar) form.getChildAt(6);
        TextView status = (TextView) form.getChildAt(8);

        id.setText("6652071");
        fetch.performClick();
        // The progress bar is visible right after the click, before any looper run, and is GONE
        // once the status text is set.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> status.getText().toString().startsWith("歌词获取成功"));
        File lrc = new File(screen.getCacheDir(), ".coolMeLrc/6652071.lrc");
        assertEquals("歌词获取成功，已保存到:\n" + lrc.getAbsolutePath(), status.getText().toString());
        assertTrue(read(lrc).contains("[00:03.00]Morning rain, stay a while"));
        assertEquals(View.GONE, progress.getVisibility());

        // An id the server does not know: every one of the 15 tries fails, then the failure shows.
        id.setText("404404");
        fetch.performClick();
        waitFor(() -> status.getText().toString().startsWith("歌词获取失败"));
        assertEquals("歌词获取失败: 获取歌词失败（已重试15次）: API返回的data字段为null", status.getText().toString());
        // Counts only requests for this id; the trailing & keeps ids that merely begin with 404404
        // out of the count.
        assertEquals(15, server.requests().stream().filter(r -> r.url().contains("musicId=404404&")).count());

        // A space-only id sends nothing and only raises a toast, which is checked without waiting.
        id.setText(" ");
        fetch.performClick();
        assertEquals("请先输入歌曲ID", ShadowToast.getTextOfLatestToast());
    }
}
