/*
 * Resolves a song's cover and pushes it to the player, preferring a downloaded local copy over a
 * network lookup. If the song is downloaded for its route, the local path goes to a
 * PlayerUpdateRunnable with mode 0. Otherwise the cover URL is fetched; a usable URL goes to a
 * PlayerUpdateRunnable with mode 1 and is then cached. Player updates are posted with
 * runOnUiThread, and exceptions are logged, not rethrown.
 */
package app.playlist;

import android.util.Log;

import app.music.MusicUtils;

import com.bm.ronglemini.activity.MainActivity;
import kotlin.text.StringsKt;

public final class CoverLoadTask implements Runnable {

    public final MainActivity activity;
    public final String songId;
    public final String route;
    public final String songName;
    public final String artistName;

    public CoverLoadTask(MainActivity activity, String songId, String route, String songName, String artistName) {
        this.activity = activity;
        this.songId = songId;
        this.route = route;
        this.songName = songName;
        this.artistName = artistName;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String songId = this.songId;
        String route = this.route;
        String songName = this.songName;
        String artistName = this.artistName;
        String localPath;
        try {
            if (MusicUtils.isSongDownloaded(activity, songId, route)) {
                localPath = MusicUtils.getLocalPath(activity, songId, route);
            } else {
                localPath = null;
            }
        } catch (Exception e) {
            CommonUtils.logError("异步获取封面异常: ", e.getMessage(), "MainActivity", e);
            return;
        }
        try {
            if (localPath != null) {
                Log.d("MainActivity", "使用本地缓存封面: ".concat(localPath));
                // The last argument is 0 for this local path and 1 for the fetched URL below.
                activity.runOnUiThread(new PlayerUpdateRunnable(activity, songName, artistName, localPath, 0));
                return;
            }
            // The result is either a URL or a string starting with "Error:", which is logged as a
            // failure.
            String coverUrl = MainActivity.fetchCoverUrl(songId, route);
            // A result the check flags against "Error:" is only logged. Other results update the
            // player and cache the cover.
            if (!StringsKt.startsWith(coverUrl, "Error:", false)) {
                Log.d("MainActivity", "异步获取封面URL成功 (" + route + "): " + coverUrl);
                activity.runOnUiThread(new PlayerUpdateRunnable(activity, songName, artistName, coverUrl, 1));
                // Only a remote cover is downloaded into the local cache.
                MusicUtils.cacheCover(activity, songId, coverUrl, route, new ResultLogger(0));
                return;
            }
            Log.w("MainActivity", "异步获取封面失败 (" + route + "): " + coverUrl);
        } catch (Exception e) {
            CommonUtils.logError("异步获取封面异常: ", e.getMessage(), "MainActivity", e);
        }
    }
}
