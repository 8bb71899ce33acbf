/*
 * Starts playback of a play-queue item by packing its id, name, artist, route, cover URL and queue
 * index into a JSON string for the activity's playSongInfo. playUrl is always sent empty. A
 * JSONException from building the object is rethrown as is, without wrapping.
 */
package app.playlist;

import app.playlist2.PlayQueueItem;

import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistPlayTask implements Runnable {

    public final MainActivity activity;
    public final PlayQueueItem song;
    public final String coverUrl;
    public final int songIndex;

    public PlaylistPlayTask(MainActivity activity, PlayQueueItem song, String coverUrl, int songIndex) {
        this.activity = activity;
        this.song = song;
        this.coverUrl = coverUrl;
        this.songIndex = songIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        PlayQueueItem playQueueItem = this.song;
        String cover = this.coverUrl;
        int index = this.songIndex;
        try {
            JSONObject json = new JSONObject();
            json.put("songId", playQueueItem.id);
            json.put("coverUrl", cover);
            json.put("songName", playQueueItem.name);
            json.put("artistName", playQueueItem.artist);
            json.put("playUrl", "");
            json.put("songIndex", index);
            json.put("route", playQueueItem.route);
            String songInfo = json.toString();
            // checkNotNullExpressionValue throws a NullPointerException if toString returned null,
            // before playSongInfo sees the value.
            Intrinsics.checkNotNullExpressionValue(songInfo, "toString(...)");
            mainActivity.playSongInfo(songInfo);
            // Logged only after playSongInfo returns without throwing.
            Log.d("MainActivity", "从播放列表播放: " + playQueueItem.name + ", coverUrl: " + cover);
        } catch (JSONException e) {
            // sneakyThrow always throws; the throw keyword only tells the compiler that run() ends
            // here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
