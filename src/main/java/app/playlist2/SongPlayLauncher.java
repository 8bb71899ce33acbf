/*
 * Turns a resolved play URL into a play request. invoke() receives the URL as a String and packs
 * it into a JSON object with the song's id, cover, name, artist, route and list position. It then
 * passes the JSON text to MainActivity.playSongInfo. The holder serves only to reach a Context;
 * when that Context is not a MainActivity, the request is dropped silently. All three mode values
 * run the same body.
 */
package app.playlist2;

import android.content.Context;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * As a raw Function1 it fits any one-argument callback, but the argument must be a String or null.
 */
public final class SongPlayLauncher implements Function1 {
    public final CardSongViewHolder holder;
    public final RecordItem song;
    /**
     * songIndex is written to the "songIndex" key unchanged; this class does not check it against
     * any list.
     */
    public final int songIndex;
    public final int mode;

    /**
     * Mind the parameter order: the third argument is songIndex and the last is mode.
     */
    public SongPlayLauncher(CardSongViewHolder cardSongViewHolder, RecordItem recordItem, int i4, int i5) {
        this.mode = i5;
        this.holder = cardSongViewHolder;
        this.song = recordItem;
        this.songIndex = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th;
        switch (this.mode) {
            case 0:
                try {
                    // A non-String obj throws ClassCastException here, and the catch rethrows it.
                    String str = (String) obj;
                    JSONObject jSONObject = new JSONObject();
                    RecordItem recordItem = this.song;
                    // In org.json, put with a null value removes the key. A null id, cover, name,
                    // artist or route therefore leaves that key out of the JSON, whereas playUrl
                    // is defaulted to "" and is always present.
                    jSONObject.put("songId", recordItem.id);
                    jSONObject.put("coverUrl", recordItem.cover);
                    jSONObject.put("songName", recordItem.name);
                    jSONObject.put("artistName", recordItem.artist);
                    if (str == null) {
                        str = "";
                    }
                    jSONObject.put("playUrl", str);
                    jSONObject.put("songIndex", this.songIndex);
                    jSONObject.put("route", recordItem.route);
                    // A context that only wraps MainActivity fails the instanceof test, and
                    // nothing is played.
                    Context context = this.holder.itemView.getContext();
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        String string = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        mainActivity.playSongInfo(string);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    th = th2;
                    // rethrow() is declared to return RuntimeException so the compiler accepts the
                    // throw here. It actually throws th itself, for example a JSONException from
                    // put, without wrapping it.
                    throw rethrow(th);
                }
            // Mode 1 and the default repeat mode 0 line for line.
            case 1:
                try {
                    String str2 = (String) obj;
                    JSONObject jSONObject2 = new JSONObject();
                    RecordItem recordItem2 = this.song;
                    jSONObject2.put("songId", recordItem2.id);
                    jSONObject2.put("coverUrl", recordItem2.cover);
                    jSONObject2.put("songName", recordItem2.name);
                    jSONObject2.put("artistName", recordItem2.artist);
                    if (str2 == null) {
                        str2 = "";
                    }
                    jSONObject2.put("playUrl", str2);
                    jSONObject2.put("songIndex", this.songIndex);
                    jSONObject2.put("route", recordItem2.route);
                    Context context2 = this.holder.itemView.getContext();
                    MainActivity mainActivity2 = context2 instanceof MainActivity ? (MainActivity) context2 : null;
                    if (mainActivity2 != null) {
                        String string2 = jSONObject2.toString();
                        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                        mainActivity2.playSongInfo(string2);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th3) {
                    th = th3;
                    throw rethrow(th);
                }
            default:
                try {
                    String str3 = (String) obj;
                    JSONObject jSONObject3 = new JSONObject();
                    RecordItem recordItem3 = this.song;
                    jSONObject3.put("songId", recordItem3.id);
                    jSONObject3.put("coverUrl", recordItem3.cover);
                    jSONObject3.put("songName", recordItem3.name);
                    jSONObject3.put("artistName", recordItem3.artist);
                    if (str3 == null) {
                        str3 = "";
                    }
                    jSONObject3.put("playUrl", str3);
                    jSONObject3.put("songIndex", this.songIndex);
                    jSONObject3.put("route", recordItem3.route);
                    Context context3 = this.holder.itemView.getContext();
                    MainActivity mainActivity3 = context3 instanceof MainActivity ? (MainActivity) context3 : null;
                    if (mainActivity3 != null) {
                        String string3 = jSONObject3.toString();
                        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
                        mainActivity3.playSongInfo(string3);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th4) {
                    th = th4;
                    throw rethrow(th);
                }
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable,
        // checked or not, leaves the method as it is.
        throw (T) th;
    }
}
