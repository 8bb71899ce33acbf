/*
 * End-to-end tests of MainActivity's playback jobs against StandInServer, which each test starts
 * before any activity exists, routes the app's HTTP through, and stops afterwards. Songs go in the
 * way the app's lists pass them: as JSON to playSongInfo, or as PlaylistStore entries saved to
 * playList.json. await then steps the main looper one task at a time while background threads
 * work, and hold stops the player on a chosen song. Results are read from preferences, files, the
 * server's request log, notification 1001, toasts and the mini player's views.
 */
package com.bm.ronglemini.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.Player;

import app.player.MusicPlayer;
import app.player.PlaylistStore;

import com.bm.ronglemini.R;
import com.bm.ronglemini.view.BottomPlayerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private StandInServer server;

    /** The player is a process-wide single instance: each test starts with none and leaves none. */
    private static void dropPlayer() {
        // The release comes first, so the old player gives up its resources; clearing the field
        // lets the next activity create a new instance.
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.release();
            MusicPlayer.instance = null;
        }
    }

    @Before
    public void startServer() throws Exception {
        dropPlayer();
        server = StandInServer.start();
        server.installProxy();
        // No transports are passed, so the network has internet access but reports neither wifi
        // nor cellular.
        com.bm.ronglemini.AppTests.online();
    }

    @After
    public void stopServer() {
        server.stop();
        dropPlayer();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline uses real time, so ten wall-clock seconds bound the wait however far
            // the shadowed clock is moved.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // One task at a time, so that the test acts on the task that handed the player a song
            // before the clock moves on.
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                // With nothing queued, real time and the shadowed clock both move 10 ms, so
                // background threads get time and delayed messages become due.
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
        }
    }

    /**
     * Waits until the player has been handed the song (its URL holds {@code part}) and pauses it at
     * once, then waits until it is loaded. Under Robolectric the audio output takes a song whole, so
     * a playing song ends within a few clock steps and the app moves on through the queue; paused
     * before it loads, the song stays the current one.
     */
    private static void hold(MainActivity activity, String part) throws InterruptedException {
        // currentUrl is set once the song is handed to the player, so pausing right after this
        // catches the song before it loads and plays through.
        await("the player handed " + part, () -> activity.musicPlayer.currentUrl != null && activity.musicPlayer.currentUrl.contains(part));
        activity.musicPlayer.pause();
        // With the player paused, STATE_READY means the song is loaded and waiting at its start.
        await("it loaded", () -> activity.musicPlayer.player.getPlaybackState() == Player.STATE_READY);
    }

    private boolean requested(String part) {
        // Substring match over every recorded request URL, so one part can match several requests.
        return server.requests().stream().anyMatch(r -> r.url().contains(part));
    }

    /** A song as the app's lists hand it to playSongInfo. */
    private static String songJson(String id, String name, String artist, int index, String route, String playUrl) {
        // Values are pasted in without escaping, so arguments must hold no quotes or backslashes.
        // An empty coverUrl means no cover and an empty playUrl means no resolved URL, and
        // songIndex goes in as a JSON number.
        return "{\"songId\":\"" + id + "\",\"coverUrl\":\"\",\"songName\":\"" + name + "\",\"artistName\":\""
                + artist + "\",\"playUrl\":\"" + playUrl + "\",\"songIndex\":" + index + ",\"route\":\"" + route + "\"}";
    }

    private static String songJson(String id, String name, String artist, int index, String route) {
        return songJson(id, name, artist, index, route, "");
    }

    private static Notification posted(MainActivity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getNotification(1001);
    }

    @Test
    public void playingAnOnlineSongResolvesItsUrlShowsItAndRecordsIt() throws Exception {
        MainActivity activity = start();
        // As a search result hands it on: with its cover, and no play URL yet.
        activity.playSongInfo(songJson("6652071", "Morning Rain", "The Lanterns", 0, "CoolMe")
                .replace("\"coverUrl\":\"\"", "\"coverUrl\":\"http://img3.kwcdn.kuwo.cn/star/albumcover/500/6652071.jpg\""));

        await("the play URL", () -> activity.musicPlayer.currentUrl != null);
        // The played URL is the one the server returned for the convert request checked next;
        // startsWith allows query parameters after the file name.
        assertTrue(activity.musicPlayer.currentUrl, activity.musicPlayer.currentUrl.startsWith("http://nmobi.kuwo.cn/audio/6652071.wav"));
        assertTrue(requested("type=convert_url_with_sign&sig=0&rid=6652071&br=128kmp3"));
        // The mini player's title is set after the URL resolves, so it is awaited rather than read
        // straight away.
        await("the mini player", () -> "Morning Rain".contentEquals(activity.bottomPlayerView.titleView.getText()));
        assertEquals("The Lanterns", activity.bottomPlayerView.artistView.getText().toString());

        await("the notification", () -> posted(activity) != null);
        assertEquals("Morning Rain", posted(activity).extras.getString(NotificationCompat.EXTRA_TITLE));

        // The playing song is recorded twice: by id and route in current_playing, and as an entry
        // in routeList.json under the external cache dir.
        SharedPreferences current = activity.getSharedPreferences("current_playing", Context.MODE_PRIVATE);
        assertEquals("6652071", current.getString("song_id", null));
        assertEquals("CoolMe", current.getString("route", null));
        String records = new String(Files.readAllBytes(new File(activity.getExternalFilesDir("cache"), "routeList.json").toPath()));
        assertTrue(records, records.contains("6652071") && records.contains("Morning Rain"));
    }

    private static String lyricShown(MainActivity activity) {
        ViewGroup view = activity.lyricView;
        // Treats the lyric view's first child as the current line; returns an empty string when
        // the view is missing or has no children.
        return view == null || view.getChildCount() == 0 ? "" : ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void theLyricsOfThePlayingSongFollowItsPositionAndASeekMadeWhilePaused() throws Exception {
        MainActivity activity = start();
        activity.playSongInfo(songJson("1862540001", "Summer Rain", "Mira Hale", 0, "NetEase"));

        // After hold, the song is loaded and paused at its start.
        hold(activity, "1862540001");
        // Played and paused by the user: the lyric view follows the player that plays.
        activity.bottomPlayerView.playPauseButton.performClick();
        activity.bottomPlayerView.playPauseButton.performClick();
        await("the lyrics", () -> lyricShown(activity).startsWith("Summer rain"));
        // Fetching the lyrics is a separate request from resolving the play URL, keyed by the same
        // song id.
        assertTrue(requested("song_id=1862540001&open=3"));

        // The line shown is the one at the playing song's position.
        activity.musicPlayer.seekTo(2500);
        // Index 2 is expected straight after seekTo, before waiting for the seek to finish.
        assertEquals(2, activity.lyricView.findCurrentIndex());
        await("the seek", () -> activity.musicPlayer.player.getPlaybackState() == Player.STATE_READY);
        activity.bottomPlayerView.playPauseButton.performClick();
        // Resuming after the seek shows the line at index 2.
        assertEquals("Run with me to the corner", lyricShown(activity));
    }

    /** Puts songs (id, name, artist, route, ...) into the play queue as the app's lists do. */
    private static void queue(MainActivity activity, String... songs) {
        // The shared queue is cleared first so no entries from an earlier test remain; arguments
        // come in groups of four, so eight strings make two entries, and a partial group throws
        // ArrayIndexOutOfBoundsException.
        PlaylistStore.resetPlayList();
        for (int i = 0; i < songs.length; i += 4) {
            PlaylistStore.addPlayListEntry(songs[i], songs[i + 1], songs[i + 2], songs[i + 3]);
        }
        PlaylistStore.saveData(new File(activity.getFilesDir(), "playList.json").getAbsolutePath());
    }

    private static String currentId(MainActivity activity) {
        return activity.getSharedPreferences("current_playing", Context.MODE_PRIVATE).getString("song_id", null);
    }

    @Test
    public void aSongTappedInThePlayQueuePlaysWithTheCoverLookupOfItsRoute() throws Exception {
        MainActivity activity = start();
        queue(activity, "6652071", "Morning Rain", "The Lanterns", "CoolMe", "1862540001", "Summer Rain", "Mira Hale", "NetEase");
        // The queue button is inside the full-screen player, so the mini player is tapped first to
        // open it.
        activity.bottomPlayerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_play_list).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        androidx.recyclerview.widget.RecyclerView list =
                com.bm.ronglemini.AppTests.sheet(activity, "PlayListDialog").findViewById(R.id.bottomRecyclerView);
        // Row 1 is the second queued entry, the song on the second route.
        com.bm.ronglemini.AppTests.row(list, 1).performClick();

        await("the NetEase song", () -> "1862540001".equals(currentId(activity)));
        assertTrue(requested("api_163/nmobi.php?song_id=1862540001&open=1"));
        // The song on this route is resolved through its own request, and no cover lookup by rid
        // is made for it.
        assertFalse(requested("rid_pic&rid=1862540001"));
    }

    @Test
    public void theMiniPlayerPausesResumesAndSkipsThroughTheQueue() throws Exception {
        MainActivity activity = start();
        queue(activity, "6652071", "Morning Rain", "The Lanterns", "CoolMe", "6652072", "Paper Boats", "The Lanterns", "CoolMe");
        activity.playSongInfo(songJson("6652071", "Morning Rain", "The Lanterns", 0, "CoolMe"));
        // With two songs queued and the first held, next moves to the second and previous returns
        // to the first.
        hold(activity, "6652071");

        BottomPlayerView mini = activity.bottomPlayerView;
        mini.nextButton.performClick();
        hold(activity, "6652072");
        assertEquals("6652072", currentId(activity));
        await("its title", () -> "Paper Boats".contentEquals(mini.titleView.getText()));
        mini.previousButton.performClick();
        hold(activity, "6652071");
        assertEquals("6652071", currentId(activity));
        await("its title", () -> "Morning Rain".contentEquals(mini.titleView.getText()));

        mini.playPauseButton.performClick();
        assertTrue(activity.musicPlayer.player.getPlayWhenReady());
        // getPlayState follows playWhenReady: 1 while playing, 0 while paused.
        assertEquals(1, mini.getPlayState());
        mini.playPauseButton.performClick();
        assertFalse(activity.musicPlayer.player.getPlayWhenReady());
        assertEquals(0, mini.getPlayState());
    }

    @Test
    public void theFullScreenPlayerPausesAndSkipsThroughTheQueue() throws Exception {
        MainActivity activity = start();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // ShellJobsTest.wav writes a WAV file to the shared Music dir; its absolute path serves as
        // the queue id and becomes a file URL.
        String first = ShellJobsTest.wav(music, "first.wav").getAbsolutePath();
        String second = ShellJobsTest.wav(music, "second.wav").getAbsolutePath();
        queue(activity, first, "First", "Ada Brook", "Local", second, "Second", "Ada Brook", "Local");
        activity.bottomPlayerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View player = activity.findViewById(R.id.player_controls_container);
        TextView title = activity.findViewById(R.id.player_song_name);
        // As the Local tab hands it: no cover, the file as the URL.
        activity.playSongInfo(songJson(first, "First (Local)", "Ada Brook", 0, "Local", "file://" + first));
        hold(activity, first);
        await("its title", () -> "First (Local)".contentEquals(title.getText()));

        player.findViewById(R.id.btn_next).performClick();
        hold(activity, second);
        assertEquals(second, currentId(activity));
        await("its title", () -> "Second".contentEquals(title.getText()));
        player.findViewById(R.id.btn_previous).performClick();
        hold(activity, first);
        assertEquals(first, currentId(activity));

        player.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(activity.musicPlayer.player.getPlayWhenReady());
        assertEquals(1, activity.bottomPlayerView.getPlayState());
        player.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(activity.musicPlayer.player.getPlayWhenReady());
        assertEquals(0, activity.bottomPlayerView.getPlayState());
    }

    @Test
    public void theNotificationButtonsPauseAndSkip() throws Exception {
        // The play/pause button ignores taps within 300 ms of the device's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MainActivity activity = start();
        queue(activity, "6652073", "晴天小调", "林间乐队", "CoolMe", "6652074", "Night Train", "Mira Hale", "CoolMe");
        activity.playSongInfo(songJson("6652073", "晴天小调", "林间乐队", 0, "CoolMe"));
        hold(activity, "6652073");
        // The actions are used by position: 0 previous, 1 play/pause, 2 next, 3 like and 4 lyrics
        // mode, as the steps below rely on.
        await("its notification", () -> posted(activity) != null);

        // The last song of the queue plays to its end and stays.
        posted(activity).actions[2].actionIntent.send();
        await("the next song played", () -> "6652074".equals(currentId(activity))
                && activity.musicPlayer.player.getPlaybackState() == Player.STATE_ENDED);
        await("its notification", () -> "Night Train".equals(posted(activity).extras.getString(NotificationCompat.EXTRA_TITLE)));
        // The button plays (nothing is left to play), and a tap past the 300 ms guard pauses.
        posted(activity).actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        // The second tap comes one simulated second after the first, well past the guard, so it
        // counts and pauses.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        posted(activity).actions[1].actionIntent.send();
        await("the pause", () -> !activity.musicPlayer.player.getPlayWhenReady());
        posted(activity).actions[0].actionIntent.send();
        hold(activity, "6652073");
        assertEquals("6652073", currentId(activity));
    }

    @Test
    public void theLastSongIsShownAgainAtStartAndPlaysFromItsCache() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // As the search list hands it: with the URL it resolved.
        first.get().playSongInfo(songJson("6652072", "Paper Boats", "The Lanterns", 1, "CoolMe", "http://nmobi.kuwo.cn/audio/6652072.wav?br=128kmp3"));
        // The cache file is named after the route and song id with a .bm suffix, under
        // last_play_cache in the files dir.
        File cached = new File(first.get().getFilesDir(), "last_play_cache/CoolMe_6652072.bm");
        await("the cached song", () -> cached.length() > 0);
        first.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(first.get().isFinishing());
        // Finishing and running the whole lifecycle means the second activity gets nothing from
        // the first except what was saved to storage.
        first.pause().stop().destroy();

        MainActivity again = start();
        await("the last song", () -> "Paper Boats".contentEquals(again.bottomPlayerView.titleView.getText()));
        assertEquals("The Lanterns", again.bottomPlayerView.artistView.getText().toString());
        await("its lyrics", () -> lyricShown(again).startsWith("Paper boats"));
        again.bottomPlayerView.playPauseButton.performClick();
        await("the cached song handed to the player", () -> again.musicPlayer.currentUrl != null);
        // The restored song is played from the cache as a file URL, not from the network URL it
        // had.
        assertEquals("file://" + cached.getAbsolutePath(), again.musicPlayer.currentUrl);
    }

    @Test
    public void anAudioAndACoverDownloadCutOffMidwayLeaveNoFileToBeTakenAsCached() throws Exception {
        // CutRelay takes over the proxy port set by installProxy. Audio and cover requests are cut
        // off after 100 bytes, and everything else goes through to the server.
        try (com.bm.ronglemini.CutRelay relay = new com.bm.ronglemini.CutRelay(server.port(), "/audio/6652072", "/albumcover/")) {
            MainActivity activity = start();
            activity.playSongInfo(songJson("6652072", "Paper Boats", "The Lanterns", 1, "CoolMe", "http://nmobi.kuwo.cn/audio/6652072.wav?br=128kmp3")
                    .replace("\"coverUrl\":\"\"", "\"coverUrl\":\"http://img3.kwcdn.kuwo.cn/star/albumcover/500/6652072.jpg\""));
            // Both failures are only visible through log lines, under the MainActivity and
            // CoolMeStorage tags.
            await("the failed cache", () -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> "音频文件缓存失败".equals(l.msg)));
            await("the failed cover", () -> ShadowLog.getLogsForTag("CoolMeStorage").stream().anyMatch(l -> l.msg.startsWith("保存封面文件失败")));
            // A cut-off download must leave no file at the cache path or the cover path that a
            // later start could take for a full copy.
            assertFalse(new File(activity.getFilesDir(), "last_play_cache/CoolMe_6652072.bm").exists());
            assertFalse(new File(app.player.CoverStorage.coverPath(activity, "6652072")).exists());
        }
    }

    @Test
    public void nextAfterALocalSongTappedInTheLocalTabPlaysTheNextFile() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String[] titles = {"Field Recording", "Harbor Lights", "Night Bus"};
        Object[][] rows = new Object[titles.length][];
        for (int i = 0; i < titles.length; i++) {
            File song = ShellJobsTest.wav(music, "song" + i + ".wav");
            // One row per file, with ids 101, 102 and 103, the file's absolute path and its
            // length; the artist holds quotes on purpose.
            rows[i] = new Object[] {101L + i, titles[i], "Ada \"Brook\"", "Shore", 3L, song.getAbsolutePath(), song.length(), 1000L};
        }
        ShellJobsTest.onDevice(rows);
        MainActivity activity = start();
        androidx.recyclerview.widget.RecyclerView list = ShellJobsTest.localList(activity, titles.length);
        View row = com.bm.ronglemini.AppTests.row(list, 0);
        // The list's order need not match the file order, so the tapped and next titles are read
        // back from rows 0 and 1 and turned into file indexes.
        int tapped = java.util.Arrays.asList(titles).indexOf(((TextView) row.findViewById(R.id.titleText)).getText().toString());
        int next = java.util.Arrays.asList(titles).indexOf(
                ((TextView) com.bm.ronglemini.AppTests.row(list, 1).findViewById(R.id.titleText)).getText().toString());
        row.performClick();
        hold(activity, "song" + tapped + ".wav");
        // The artist's quotes reach the player as written.
        assertEquals("Ada \"Brook\"", activity.bottomPlayerView.artistView.getText().toString());

        activity.bottomPlayerView.nextButton.performClick();
        hold(activity, "song" + next + ".wav");
        // Next follows the list's order, not the file names.
        assertEquals("file://" + new File(music, "song" + next + ".wav").getAbsolutePath(), activity.musicPlayer.currentUrl);
    }

    @Test
    public void withWifiOnlyOnAnOnlineSongPlaysOnWifiAloneAndALocalFileStillPlays() throws Exception {
        // Cellular only at first, so online songs fall under the wifi-only rule.
        NetworkCapabilities mobile = com.bm.ronglemini.AppTests.online(NetworkCapabilities.TRANSPORT_CELLULAR);
        MainActivity activity = start();
        // Clicking this view by its raw id must make online songs wait for wifi, as the next
        // assertion requires.
        activity.findViewById(2131362163).performClick();
        String url = "http://nmobi.kuwo.cn/audio/6652072.wav?br=128kmp3";

        activity.playSongInfo(songJson("6652072", "Paper Boats", "The Lanterns", 1, "CoolMe", url));
        // On cellular the online song is never handed to the player, so currentUrl stays null.
        assertEquals(null, activity.musicPlayer.currentUrl);
        String local = ShellJobsTest.wav(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "first.wav").getAbsolutePath();
        activity.playSongInfo(songJson(local, "First (Local)", "Ada Brook", 0, "Local", "file://" + local));
        // A file URL plays whatever the network is.
        assertEquals("file://" + local, activity.musicPlayer.currentUrl);

        // Adding wifi to the very capabilities object that online registered changes what the
        // activity sees without registering it again.
        Shadows.shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        activity.playSongInfo(songJson("6652072", "Paper Boats", "The Lanterns", 1, "CoolMe", url));
        assertEquals(url, activity.musicPlayer.currentUrl);
    }

    @Test
    public void theNotificationLikesThePlayingSongAndShowsTheLyricsMode() throws Exception {
        MainActivity activity = start();
        activity.playSongInfo(songJson("6652071", "Morning Rain", "The Lanterns", 0, "CoolMe"));
        hold(activity, "6652071");
        await("its notification", () -> posted(activity) != null);
        File likes = new File(activity.getExternalFilesDir("cache"), "LikeList.json");

        posted(activity).actions[3].actionIntent.send();
        ShadowLooper.idleMainLooper();
        // The like action writes the song to LikeList.json under the external cache dir.
        String liked = new String(Files.readAllBytes(likes.toPath()));
        assertTrue(liked, liked.contains("6652071") && liked.contains("Morning Rain"));
        // The like toast uses a custom view, so its text is read from toast_text, unlike the plain
        // text toast checked at the end.
        assertEquals("已添加到喜欢", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // A second tap on the same action removes the song from the likes file again.
        posted(activity).actions[3].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertFalse(new String(Files.readAllBytes(likes.toPath())).contains("6652071"));
        assertEquals("已取消喜欢", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        posted(activity).actions[4].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals("歌词显示中", ShadowToast.getTextOfLatestToast());
    }
}
