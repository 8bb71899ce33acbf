/*
 * Routes per-song persistence by a route string: NetEase songs use one storage helper and all
 * other routes use another. Saving and cover caching report through a two-argument callback, while
 * reading stored JSON returns its result directly and gives null on any problem.
 */
package R3;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import app.player.CoverStorage;
import app.player.NetEaseStorage;
import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.functions.Function2;

/**
 * The playing song's stored data, by route: NetEase songs go to NetEaseStorage, every other
 * online route to CoverStorage (CoolMe); local songs keep none.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Saves the song's JSON (its "songId" names the file) and reports to callback(success, message). */
    public static void syncSongInfo(MainActivity activity, String songJson, String route, Function2 callback) {
        // Local songs return before the callback runs, so a caller waiting on it for this route
        // gets no call at all; the constant-first equals also tolerates a null route.
        if ("Local".equals(route)) {
            return;
        }
        String songId;
        try {
            // A missing "songId" or malformed JSON throws here, and the exception text becomes the
            // failure message.
            songId = new JSONObject(songJson).getString("songId");
        } catch (Exception e) {
            callback.invoke(Boolean.FALSE, e.getMessage());
            return;
        }
        if ("NetEase".equals(route)) {
            NetEaseStorage.saveSongData(activity, songId, songJson, callback);
        } else {
            CoverStorage.saveSongJson(activity, songId, songJson, callback);
        }
    }

    /** Downloads the song's cover into the route's cover cache and reports to callback(success, path). */
    public static void cacheCover(MainActivity activity, String songId, String coverUrl, String route, Function2 callback) {
        // There is no Local check here, so every route other than NetEase, including Local and
        // null, goes to CoverStorage.
        if ("NetEase".equals(route)) {
            NetEaseStorage.downloadCover(activity, songId, coverUrl, callback);
        } else {
            CoverStorage.downloadCover(activity, songId, coverUrl, callback);
        }
    }

    /** The JSON syncSongInfo saved for the song, or null when there is none. */
    public static String getStoredSongInfo(MainActivity activity, String songId, String route) {
        String path = "NetEase".equals(route) ? NetEaseStorage.getDataPath(activity, songId) : CoverStorage.jsonPath(activity, songId);
        File file = path != null ? new File(path) : null;
        // A null path and a missing file both give null, as a read failure below does, so callers
        // cannot tell these cases apart.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("MainActivity", "读取歌曲数据失败: " + e.getMessage());
            return null;
        }
    }
}
