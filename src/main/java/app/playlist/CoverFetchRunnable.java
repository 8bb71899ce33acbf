/*
 * Loads a queue item's cover URL and then starts playback, in one of two modes fixed by which
 * constructor built the instance. Mode 0 asks MainActivity.fetchCoverUrl for the song's cover and
 * posts a PlaylistPlayTask to the UI thread, with an empty URL when the result begins with
 * "Error:". If fetching throws, it posts a mode-1 instance of itself to the UI thread instead.
 * Mode 1 packs the song into a JSON string with empty cover and play URLs and passes it to
 * playSongInfo.
 */
package app.playlist;

import app.music2.SongUtils;
import app.playlist2.PlayQueueItem;

import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class CoverFetchRunnable implements Runnable {
    public final int mode;
    public final PlayQueueItem song;
    public final MainActivity activity;
    public final int songIndex;

    // 先获取封面再播放
    public CoverFetchRunnable(PlayQueueItem playQueueItem, MainActivity mainActivity, int songIndex) {
        // Both constructors take the same three values; only the order of the first two arguments
        // decides the mode.
        this.mode = 0;
        this.song = playQueueItem;
        this.activity = mainActivity;
        this.songIndex = songIndex;
    }

    // 以空封面直接播放
    public CoverFetchRunnable(MainActivity mainActivity, PlayQueueItem playQueueItem, int songIndex) {
        this.mode = 1;
        this.activity = mainActivity;
        this.song = playQueueItem;
        this.songIndex = songIndex;
    }

    @Override
    public final void run() {
        PlayQueueItem song = this.song;
        MainActivity activity = this.activity;
        int songIndex = this.songIndex;

        try {
            if (this.mode == 0) {
                try {
                    // 定义变量保存封面URL，初始为空字符串
                    String finalCoverUrl = "";

                    // 按歌曲的线路获取封面URL，传入当前歌曲的songId
                    String rawCoverUrl = MainActivity.fetchCoverUrl(song.id, song.route);

                    // 判断获取结果：error还是coverUrl？
                    if (StringsKt.startsWith(rawCoverUrl, "Error:", false)) {
                        // 获取封面失败，打印错误信息
                        Log.w("MainActivity", "GetImage获取封面失败: ".concat(rawCoverUrl));
                        finalCoverUrl = "";  // 失败时使用空字符串
                    } else {
                        finalCoverUrl = rawCoverUrl;
                    }
                    activity.runOnUiThread(new app.playlist.PlaylistPlayTask(activity, song, finalCoverUrl, songIndex));
                } catch (Exception e) {
                    // 捕获获取封面URL过程中的异常
                    Log.e("MainActivity", "获取封面URL失败: " + e.getMessage(), e);
                    // 异常时切换到主线程，使用空封面继续播放
                    activity.runOnUiThread(new app.playlist.CoverFetchRunnable(activity, song, songIndex));
                }
            } else {
                // 构建播放JSON对象
                JSONObject json = new JSONObject();
                // 添加歌曲ID字段
                json.put("songId", song.id);
                // 封面URL设为空字符串
                json.put("coverUrl", "");
                // 添加歌曲名字段
                json.put("songName", song.name);
                // 添加歌手名字段
                json.put("artistName", song.artist);
                // 播放URL设为空字符串
                json.put("playUrl", (Object) "");
                // 添加歌曲索引字段
                json.put("songIndex", songIndex);
                // 添加路由字段
                json.put("route", song.route);
                // 将JSON对象转换为字符串
                String jsonString = json.toString();

                // 调用playSongInfo开始播放流程
                activity.playSongInfo(jsonString);
            }
        } catch (Throwable t) {
            // Mode 0 catches Exception internally, so mode 1's JSON building and playSongInfo are
            // the main source of what gets rethrown here.
            throw sneakyThrow(t);
        }
    }

    // 原样重新抛出异常（包括受检异常，如JSONException），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged, and the
        // declared RuntimeException result is never actually produced.
        throw (T) thrown;
    }
}
