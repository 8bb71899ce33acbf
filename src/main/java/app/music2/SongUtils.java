/*
 * Static helpers for the Me page references, search history, cover lookups, lyrics and downloads.
 * Search history round-trips a JSON array in SharedPreferences: saveSearchKeyword loads it,
 * reorders it, trims it and writes it back. Both cover lookups share one blocking fetchCoverUrl on
 * a 15-second client and report failure in-band as an "Error:" string. parseLrcFile turns .lrc
 * text into time-sorted lines, and the download methods hand off to DelayUtil and
 * DownloadRecordJobsKt.
 */
package app.music2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.home.MeFragment;
import app.playlist2.DownloadRecordJobsKt;
import app.playlist2.SongItem;
import app.util.DelayUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * The app's second set of static helpers (the first is app.music.MusicUtils): the shown Me page,
 * the short vibration, the Kuwo cover lookup and the song list's download steps.
 */
public final class SongUtils {
    /** The Me page while it is shown (set and cleared by MeFragment), so a like toggle can refresh it. */
    public static MeFragment mePage;

    /** The liked-songs page while it is open (set where it opens), so an unlike can refresh it. */
    public static MeFragment likedPage;

    /** Kuwo's cover lookup by song id: it answers with the cover's URL as plain text. */

    private static final OkHttpClient coverClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Private constructor: only the static members are used.
     */
    private SongUtils() {
    }

    /** The most keywords the search history keeps. */
    private static final int SEARCH_HISTORY_MAX = 10;

    /**
     * The search keywords saved in "search_prefs" under "keyword_history" (a JSON array), newest
     * first. A missing or unreadable value gives an empty list.
     */
    public static List<String> loadSearchHistory(Context context) {
        List<String> history = new ArrayList<>();
        try {
            // Mode 0 is Context.MODE_PRIVATE; a missing key gives null and so an empty list.
            String stored = context.getSharedPreferences("search_prefs", 0).getString("keyword_history", null);
            if (stored != null) {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    // If reading fails partway, the keywords added before the failure are still
                    // returned.
                    history.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            android.util.Log.w("MusicUtils", "读取搜索历史失败: " + e.getMessage());
        }
        return history;
    }

    /** Puts the keyword first in the search history, drops an older copy of it, keeps at most SEARCH_HISTORY_MAX. */
    public static void saveSearchKeyword(Context context, String keyword) {
        List<String> history = loadSearchHistory(context);
        // Removing first moves an existing keyword to the front instead of listing it twice.
        history.remove(keyword);
        history.add(0, keyword);
        JSONArray array = new JSONArray();
        // Example: with ten stored and a new keyword, the new one comes first and the oldest, now
        // at index 10, is left out.
        for (int i = 0; i < history.size() && i < SEARCH_HISTORY_MAX; i++) {
            array.put(history.get(i));
        }
        // apply() writes in the background, so the call returns without waiting for the disk.
        context.getSharedPreferences("search_prefs", 0).edit().putString("keyword_history", array.toString()).apply();
    }

    /** The short vibration after a like or unlike. */
    public static void vibrateShort(Context context) {
        // A 20 ms vibration through DelayUtil.
        DelayUtil.vibrate(context, 20L);
    }

    /**
     * Looks up the cover URL of a Kuwo song id: data.url of the Kuwo line's answer. Blocking: call
     * it off the main thread. On failure the result starts with "Error:", which every caller tests.
     */
    public static String fetchKuwoCoverUrl(String songId) {
        return fetchCoverUrl("http://nmobi.kuwo.cn/mobi.s?type=rid_pic&rid=" + songId);
    }

    /**
     * Looks up the cover URL of a NetEase song id: data.url of the NetEase line's answer. Blocking:
     * call it off the main thread. On failure the result starts with "Error:".
     */
    public static String fetchNeteaseCoverUrl(String songId) {
        return fetchCoverUrl("http://203.0.113.1/api_163/nmobi.php?song_id=" + songId + "&open=1");
    }

    private static String fetchCoverUrl(String lookupUrl) {
        Request request = new Request.Builder().url(lookupUrl).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = coverClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            // string() reads the whole answer at once; a missing body parses as an empty object,
            // which then fails the url check.
            org.json.JSONObject json = new org.json.JSONObject(body != null ? body.string() : "{}");
            org.json.JSONObject data = json.optJSONObject("data");
            String url = data != null ? data.optString("url", "") : "";
            // Example: {"data":{"url":"u"}} gives "u". {"msg":"busy"} with no data gives "Error:
            // busy", and with no msg either, a 404 answer gives "Error: 404".
            return url.isEmpty() ? "Error: " + json.optString("msg", String.valueOf(response.code())) : url;
        } catch (Exception e) {
            // Network errors and bodies that are not JSON also become an "Error:" string, so
            // callers get no exception.
            return "Error: " + e.getMessage();
        }
    }

    /** The song list's last download step: saves the download record and its details. */
    public static void launchDownload(SongItem song, String filePath, String coverPath, String quality) {
        DownloadRecordJobsKt.launchSaveDownloadRecord(song, filePath, coverPath, quality, false);
    }

    /** The playlists folder (the same one app.music.MusicUtils uses). */
    public static File getPlaylistDir(Context context) {
        return app.music.MusicUtils.getPlaylistsDir(context);
    }

    /** The song list's MusicUtils.startDownload: the same link lookup, through DownloadLauncher modes 4 and 5. */
    public static void downloadSong(Context context, SongItem song, String name, String quality, String downloadPath) {
        DelayUtil.fetchDownloadLink(context, song, name, quality, downloadPath, 4);
    }

    /**
     * Reads an .lrc file into LyricAnimationView lines, sorted by time: "[01:15.46]text" gives
     * 75460 ms. A line may carry several time tags; lines without one are skipped.
     */
    public static ArrayList<com.bm.ronglemini.lyricstool.LyricAnimationView.SimpleLyricLine> parseLrcFile(String path) throws java.io.IOException {
        ArrayList<com.bm.ronglemini.lyricstool.LyricAnimationView.SimpleLyricLine> lines = new ArrayList<>();
        // Groups: minutes, seconds, and an optional fraction after '.' or ':'.
        java.util.regex.Pattern tag = java.util.regex.Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
        // Reads the whole file as UTF-8 at once; a malformed byte sequence throws an IOException.
        for (String raw : java.nio.file.Files.readAllLines(new File(path).toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
            java.util.regex.Matcher m = tag.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags at the start of the line, each right after the last, count:
            // "[00:01]a[00:02]" gives one time, and the text is "a[00:02]".
            while (m.find() && m.start() == end) {
                String fraction = m.group(3) == null ? "0" : m.group(3);
                // The fraction is scaled by its length: "5" is 500 ms, "46" is 460 ms and "460" is
                // 460 ms; longer fractions are added as milliseconds unscaled.
                long ms = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                // Example: "[2:05]" has no fraction and gives 2*60000 + 5*1000 = 125000.
                times.add(Long.parseLong(m.group(1)) * 60000L + Long.parseLong(m.group(2)) * 1000L + ms);
                end = m.end();
            }
            // With no leading tag, end stays 0 and times is empty, so the line adds nothing.
            String text = raw.substring(end).trim();
            // A line with two tags adds the same text twice, once per time.
            for (long time : times) {
                lines.add(new com.bm.ronglemini.lyricstool.LyricAnimationView.SimpleLyricLine(time, text));
            }
        }
        // List.sort is stable, so lines with equal times keep their file order.
        lines.sort((a, b) -> Long.compare(a.timeMs, b.timeMs));
        return lines;
    }
}
