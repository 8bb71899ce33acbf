package app.playlist;

import android.util.Log;

import app.music.MusicUtils;

import com.bm.ronglemini.activity.MainActivity;
import kotlin.text.StringsKt;

/**
 * Finds a cover for the song: the local copy first, then a remote URL.
 */
public final class CoverLoadTask implements Runnable {

    public final MainActivity activity;
    public final String songId;
    public final String artistName;
    public final String songName;
    public final String playUrl;

    public CoverLoadTask(MainActivity activity, String songId, String artistName, String songName, String playUrl) {
        this.activity = activity;
        this.songId = songId;
        this.artistName = artistName;
        this.songName = songName;
        this.playUrl = playUrl;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String songId = this.songId;
        String artistName = this.artistName;
        String songName = this.songName;
        String playUrl = this.playUrl;
        String localPath;
        try {
            if (MusicUtils.isSongDownloaded(activity, songId, artistName)) {
                localPath = MusicUtils.getLocalPath(activity, songId, artistName);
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
                // Flag 0 marks a local cover and 1 a remote one. The player update always runs on
                // the UI thread.
                activity.runOnUiThread(new PlayerUpdateRunnable(activity, songName, playUrl, localPath, 0));
                return;
            }
            String coverUrl = MainActivity.fetchCoverUrl(songId, artistName);
            // A result the check flags against "Error:" is only logged. Other results update the
            // player and start the lyric fetch.
            if (!StringsKt.startsWith(coverUrl, "Error:", false)) {
                Log.d("MainActivity", "异步获取封面URL成功 (" + artistName + "): " + coverUrl);
                activity.runOnUiThread(new PlayerUpdateRunnable(activity, songName, playUrl, coverUrl, 1));
                // Lyrics are fetched only on the remote path. A local cover does not start a lyric
                // fetch.
                MusicUtils.cacheCover(activity, songId, coverUrl, artistName, new ResultLogger(0));
                return;
            }
            Log.w("MainActivity", "异步获取封面失败 (" + artistName + "): " + coverUrl);
        } catch (Exception e) {
            CommonUtils.logError("异步获取封面异常: ", e.getMessage(), "MainActivity", e);
        }
    }
}
