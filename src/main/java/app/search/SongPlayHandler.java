/*
 * Plays a song from the home list once its stream URL is known. invoke() takes the URL string and
 * packs it into a JSON object with the held song's id, name, artist and route and the held list
 * index. It then hands the JSON text to MainActivity.playSongInfo. When the fragment has no
 * activity, or the host is a different activity, the object is built but nothing is played.
 */
package app.search;

import app.playlist2.SongItem;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SongPlayHandler implements Function1 {
    public final int kind;
    public final HomeFragment fragment;
    public final SongItem song;
    public final int index;

    public SongPlayHandler(HomeFragment homeFragment, SongItem songItem, int i, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
        this.song = songItem;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String str = (String) obj;
            JSONObject jSONObject = new JSONObject();
            SongItem songItem = this.song;
            jSONObject.put("songId", songItem.songId);
            jSONObject.put("coverUrl", "");
            jSONObject.put("songName", songItem.name);
            jSONObject.put("artistName", songItem.artist);
            // A null URL is sent as an empty string; coverUrl is always empty here.
            jSONObject.put("playUrl", str != null ? str : "");
            jSONObject.put("songIndex", this.index);
            jSONObject.put("route", songItem.route);
            Object host = this.fragment.getActivity();
            MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
            if (mainActivity != null) {
                String jSONObject2 = jSONObject.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                mainActivity.playSongInfo(jSONObject2);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure, including a ClassCastException from a non-String argument, is rethrown
            // as is.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
