/*
 * Callback invoked with a resolved play URL, or null, that packs the song's details into a JSON
 * string and passes it to the activity's playSongInfo. Every mode builds the same seven-key object
 * and stores a null URL as an empty string; only mode 0 also records the song index as played when
 * AppState reports shuffle. The second constructor fixes the mode at 0.
 */
package app.playlist;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import app.player.AppState;

/**
 * Implements the raw Function1, so invoke takes and returns Object; the argument is cast to
 * String, and any other type throws a ClassCastException that the catch does not handle.
 */
public final class SongInfoCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 also records shuffle progress, while 1, 2 and any other
     * value only send the JSON.
     */
    public final int mode;
    public final MainActivity activity;
    public final String songId;
    public final String coverUrl;
    public final String songName;
    public final String artistName;
    /**
     * Written into the JSON and, in mode 0 under shuffle, passed to AppState.markPlayed.
     */
    public final int songIndex;

    public final String route;
    public SongInfoCallback(int songIndex, int mode, MainActivity activity, String songId, String coverUrl, String songName, String artistName, String route) {
        this.mode = mode;
        this.activity = activity;
        this.songId = songId;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.artistName = artistName;
        this.songIndex = songIndex;
        this.route = route;
    }
    /**
     * Callbacks built with this constructor run mode 0, the only branch that records the index for
     * shuffle.
     */
    public SongInfoCallback(int songIndex, MainActivity activity, String songId, String coverUrl, String songName, String artistName, String route) {
        this.mode = 0;
        this.activity = activity;
        this.songIndex = songIndex;
        this.songId = songId;
        this.coverUrl = coverUrl;
        this.songName = songName;
        this.artistName = artistName;
        this.route = route;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String playUrl = (String) obj;
            String id = songId;
            String cover = coverUrl;
            String name = songName;
            String artist = artistName;
            String routeName = route;
            switch (mode) {
                case 1: {

                    // A null URL becomes an empty string, because JSONObject.put with a null value
                    // removes the key, so playUrl is always present in the JSON.
                    String url = playUrl == null ? "" : playUrl;
                    JSONObject json = new JSONObject();
                    json.put("songId", id);
                    json.put("coverUrl", cover);
                    json.put("songName", name);
                    json.put("artistName", artist);
                    json.put("playUrl", url);
                    // Stored as a JSON number, so index 3 serializes as "songIndex":3 rather than
                    // as a quoted string.
                    json.put("songIndex", songIndex);
                    json.put("route", routeName);
                    String songJson = json.toString();
                    Intrinsics.checkNotNullExpressionValue(songJson, "toString(...)");

                    // The whole object is built before this call, so a JSONException from put
                    // leaves the activity untouched.
                    activity.playSongInfo(songJson);
                    break;

                }
                case 2: {

                    String url = playUrl == null ? "" : playUrl;
                    JSONObject json = new JSONObject();
                    json.put("songId", id);
                    json.put("coverUrl", cover);
                    json.put("songName", name);
                    json.put("artistName", artist);
                    json.put("playUrl", url);
                    json.put("songIndex", songIndex);
                    json.put("route", routeName);
                    String songJson = json.toString();
                    Intrinsics.checkNotNullExpressionValue(songJson, "toString(...)");

                    activity.playSongInfo(songJson);
                    break;

                }
                case 0: {
                    String url = playUrl == null ? "" : playUrl;
                    JSONObject json = new JSONObject();
                    json.put("songId", id);
                    json.put("coverUrl", cover);
                    json.put("songName", name);
                    json.put("artistName", artist);
                    json.put("playUrl", url);
                    json.put("songIndex", songIndex);
                    json.put("route", routeName);
                    String songJson = json.toString();
                    Intrinsics.checkNotNullExpressionValue(songJson, "toString(...)");

                    activity.playSongInfo(songJson);
                    MainActivity activity = this.activity;
                    // Marking runs after playSongInfo and only under shuffle, so each mode-0
                    // callback records its index at most once.
                    if (AppState.isShuffle(activity)) {
                        AppState.markPlayed(activity, songIndex);
                    }
                    break;
                }
                default: {

                    // Same null-to-empty rule as the other branches, applied by reassigning the
                    // local copy of the argument.
                    if (playUrl == null) {
                        playUrl = "";
                    }
                    JSONObject json = new JSONObject();
                    json.put("songId", id);
                    json.put("coverUrl", cover);
                    json.put("songName", name);
                    json.put("artistName", artist);
                    json.put("playUrl", playUrl);
                    json.put("songIndex", songIndex);
                    json.put("route", routeName);
                    String songJson = json.toString();
                    Intrinsics.checkNotNullExpressionValue(songJson, "toString(...)");

                    activity.playSongInfo(songJson);
                    break;
                }
            }
            // Every mode returns the same Unit.INSTANCE value.
            return Unit.INSTANCE;
        } catch (JSONException e) {
            // Rethrows the checked JSONException unchanged, although invoke declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
