/*
 * Treats the string it receives as the play URL for a liked-song row and turns it into a play
 * request. It packs the song's id, cover, name, artist and route, the URL and the row index into a
 * JSON object, then passes the text to MainActivity.playSongInfo. Every caseId builds the same
 * object. Nothing is played when the row's context is not a MainActivity itself, for example a
 * wrapper around one. Checked exceptions from the JSON calls leave invoke unchanged through
 * rethrow.
 */
package app.playlist2;

import android.content.Context;

import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SongJsonCallback implements Function1 {
    public final int caseId;
    public final LikedSongViewHolder holder;
    /**
     * The row position captured when the callback was built, sent as songIndex.
     */
    public final int index;
    public final SongItem song;

    public SongJsonCallback(LikedSongViewHolder songViewHolder, SongItem songItem, int i, int i2) {
        this.caseId = i2;
        this.holder = songViewHolder;
        this.song = songItem;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // A non-String argument throws ClassCastException here; null is allowed and becomes an
            // empty playUrl.
            String str = (String) obj;
            switch (this.caseId) {
                case 0: {
                    JSONObject jSONObject = new JSONObject();
                    SongItem songItem = this.song;
                    // JSONObject.put with a null value removes the key, so a song with a null id
                    // or cover simply lacks that key. A null URL is sent as "" instead, which
                    // keeps playUrl present: a null URL with index 3 gives playUrl "" and
                    // songIndex 3.
                    jSONObject.put("songId", songItem.songId);
                    jSONObject.put("coverUrl", songItem.cover);
                    jSONObject.put("songName", songItem.name);
                    jSONObject.put("artistName", songItem.artist);
                    jSONObject.put("playUrl", str == null ? "" : str);
                    jSONObject.put("songIndex", this.index);
                    jSONObject.put("route", songItem.route);
                    Context context = this.holder.itemView.getContext();
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        String jSONObject2 = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                        mainActivity.playSongInfo(jSONObject2);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Case 1 and the default branch repeat case 0 step for step.
                    JSONObject jSONObject = new JSONObject();
                    SongItem songItem = this.song;
                    jSONObject.put("songId", songItem.songId);
                    jSONObject.put("coverUrl", songItem.cover);
                    jSONObject.put("songName", songItem.name);
                    jSONObject.put("artistName", songItem.artist);
                    jSONObject.put("playUrl", str == null ? "" : str);
                    jSONObject.put("songIndex", this.index);
                    jSONObject.put("route", songItem.route);
                    Context context = this.holder.itemView.getContext();
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        String jSONObject2 = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                        mainActivity.playSongInfo(jSONObject2);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    JSONObject jSONObject = new JSONObject();
                    SongItem songItem = this.song;
                    jSONObject.put("songId", songItem.songId);
                    jSONObject.put("coverUrl", songItem.cover);
                    jSONObject.put("songName", songItem.name);
                    jSONObject.put("artistName", songItem.artist);
                    jSONObject.put("playUrl", str == null ? "" : str);
                    jSONObject.put("songIndex", this.index);
                    jSONObject.put("route", songItem.route);
                    Context context = this.holder.itemView.getContext();
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        String jSONObject2 = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                        mainActivity.playSongInfo(jSONObject2);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
