/*
 * Runs once a cover download has finished: it writes the cover's location into the song JSON, then
 * saves that JSON and passes the outcome to the ResultLogger through SaveResultCallback. Mode 0
 * stores through CoverStorage and any other mode through NetEaseStorage. A failed cover still lets
 * the save go ahead, keeping the remote URL.
 */
package app.player;

import android.util.Log;
import app.playlist.ResultLogger;
import com.bm.ronglemini.activity.MainActivity;
import kotlin.Lazy;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载完成后的回调
 */
public final class SongStorageCallback implements Function2 {
    public final String json;
    public final String coverUrl;
    public final MainActivity activity;
    public final String songId;
    public final ResultLogger callback;
    public final int mode;

    public SongStorageCallback(String json, String coverUrl, MainActivity activity, String songId, ResultLogger callback, int mode) {
        this.mode = mode;
        this.json = json;
        this.coverUrl = coverUrl;
        this.activity = activity;
        this.songId = songId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object success, Object localPath) {
        try {
            boolean coverDownloadSuccess = ((Boolean) success).booleanValue();
            // The second argument is used only when the flag is true; on failure its text is
            // ignored.
            String coverLocalPath = (String) localPath;

            switch (mode) {
                case 0: {
                    JSONObject jsonObject = new JSONObject(json);
                    // put replaces any coverUrl already in json. Example: success true with path
                    // /cache/.coolMeCover/7.jpg stores that path; success false, or a null path,
                    // stores the coverUrl given to the constructor.
                    if (coverDownloadSuccess && coverLocalPath != null) {
                        jsonObject.put("coverUrl", coverLocalPath);
                        Log.d("CoolMeStorage", "封面URL已替换为本地路径: " + coverLocalPath);
                    } else {
                        jsonObject.put("coverUrl", coverUrl);
                        Log.w("CoolMeStorage", "封面下载失败，使用GetImage返回的远程URL");
                    }

                    // 保存完整的JSON
                    Lazy lazyValue = CoverStorage.COVER_LOADER;
                    String finalJson = jsonObject.toString();
                    Intrinsics.checkNotNullExpressionValue(finalJson, "toString(...)");
                    // Mode 1 reports 存储成功 under CoolMeStorage; the outcome reaches the
                    // ResultLogger through SaveResultCallback, not through this return value.
                    CoverStorage.saveSongJson(activity, songId, finalJson, new SaveResultCallback(songId, callback, 1));
                    return Unit.INSTANCE;
                } // end case 0
                default: {
                    JSONObject jsonObject2 = new JSONObject(json);
                    if (coverDownloadSuccess && coverLocalPath != null) {
                        jsonObject2.put("coverUrl", coverLocalPath);
                        Log.d("NetEaseStorage", "封面URL已替换为本地路径: " + coverLocalPath);
                    } else {
                        jsonObject2.put("coverUrl", coverUrl);
                        Log.w("NetEaseStorage", "封面下载失败，使用GetImage返回的远程URL");
                    }

                    // 保存完整的JSON
                    Lazy lazyValue2 = NetEaseStorage.httpClient;
                    String finalJson2 = jsonObject2.toString();
                    Intrinsics.checkNotNullExpressionValue(finalJson2, "toString(...)");
                    // Mode 3 gives the NetEaseStorage form of the same report.
                    NetEaseStorage.saveSongData(activity, songId, finalJson2, new SaveResultCallback(songId, callback, 3));
                    return Unit.INSTANCE;
                } // end default
            }
        } catch (JSONException e) {
            // Invalid json reaches the caller of invoke as the original JSONException, not
            // wrapped.
            throw sneakyThrow(e);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
