/*
 * Holds seven unrelated coroutine bodies in one class, with caseId choosing one. They show a cover
 * or its fallback in an image view, fetch and store a cover for a song, and fill a local song
 * adapter or toast that it is empty. The rest report a lyric failure, turn a backup query response
 * into a choice dialog, and summarise an import in a toast. Three untyped fields carry each case's
 * inputs, and create rebuilds an instance with the same fields and caseId around a new completion.
 * invoke(scope, completion) runs that copy's invokeSuspend straight away without suspending.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import org.json.JSONObject;

import app.dialog.ClickState;
import app.home.MeFragment;
import app.lyric.LyricsCallback;
import app.music.MusicUtils;
import app.playlist.CommonUtils;
import app.playlist.ResultLogger;
import app.player.CoverStorage;
import app.player.ImageLoader;
import app.player.NetEaseStorage;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body shared by several call sites; {@link #caseId} selects which one runs.
 */
public final class CoverSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Fixed at construction. The general constructor takes any value, while the Response and
     * LyricsCallback constructors set 5 and 4 themselves and place their own arguments into
     * target, payload and holder.
     */
    public final int caseId;

    /**
     * Used for cases 0 to 3 and 6. The caller must store the types that create() and invokeSuspend() cast back for
     * that caseId, or they throw ClassCastException.
     */
    public CoverSuspendLambda(Serializable payload, Object target, Object holder, Continuation completion, int caseId) {
        super(2, completion);
        this.caseId = caseId;
        this.payload = payload;
        this.target = target;
        this.holder = holder;
    }

    /**
     * Stores the response in target, the body text in payload and the activity in holder, which is
     * where case 5 of invokeSuspend reads them back.
     */
    public CoverSuspendLambda(Response response, String body, MainActivity activity, Continuation completion) {
        super(2, completion);
        this.caseId = 5;
        this.target = response;
        this.payload = body;
        this.holder = activity;
    }

    /**
     * Stores the callback in target, the counter in holder and the message in payload. A String
     * fits payload because String is Serializable.
     */
    public CoverSuspendLambda(LyricsCallback repository, Ref.IntRef retryCount, String message, Continuation completion) {
        super(2, completion);
        this.caseId = 4;
        this.target = repository;
        this.holder = retryCount;
        this.payload = message;
    }

    /**
     * Case 4 as the lyric fetcher builds it, with the number of attempts as a plain int.
     */
    public CoverSuspendLambda(LyricsCallback repository, int retryCount, String message, Continuation completion) {
        // Delegates with a fresh counter, then overwrites its element with the given count so case
        // 4 reports that number.
        this(repository, new Ref.IntRef(), message, completion);
        ((Ref.IntRef) this.holder).element = retryCount;
    }

    /**
     * Runs the block at once on the calling thread, for a caller that is already on the main
     * dispatcher.
     */
    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The meaning of target, payload and holder depends on caseId. Case 0 holds a cover String or
     * case 1 an Exception, with a CommonSongItem and a ShapeableImageView. Case 2 holds a song id,
     * a Context and a route String. Case 3 holds an ArrayList, a MeFragment and a
     * LocalSongAdapter. Case 4 holds a LyricsCallback, a Ref.IntRef and a message. Case 5 holds a
     * G3.B_2, a body and a MainActivity. Case 6 holds an ArrayList, a Ref.IntRef and a MainActivity.
     */
    public final Object target;

    /**
     * Typed Serializable so the general constructor can take a String, an Exception or an
     * ArrayList, all of which implement it.
     */
    public final Serializable payload;

    public final Object holder;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Casts each field back to the type its case expects and calls the matching constructor,
        // ignoring value. Any caseId outside 0 to 5, such as 9, comes back as a case 6 copy.
        switch (caseId) {
            case 0:
                return new CoverSuspendLambda((String) this.payload, (CommonSongItem) this.target, (ShapeableImageView) this.holder, completion, 0);
            case 1:
                return new CoverSuspendLambda((Exception) this.payload, (CommonSongItem) this.target, (ShapeableImageView) this.holder, completion, 1);
            case 2:
                return new CoverSuspendLambda((String) this.payload, (Context) this.target, (String) this.holder, completion, 2);
            case 3:
                return new CoverSuspendLambda((ArrayList) this.payload, (MeFragment) this.target, (LocalSongAdapter) this.holder, completion, 3);
            case 4:
                return new CoverSuspendLambda((LyricsCallback) this.target, (Ref.IntRef) this.holder, (String) this.payload, completion);
            case 5:
                return new CoverSuspendLambda((Response) this.target, (String) this.payload, (MainActivity) this.holder, completion);
            default:
                return new CoverSuspendLambda((ArrayList) this.payload, (Ref.IntRef) this.target, (MainActivity) this.holder, completion, 6);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseId) {
            case 0: {
                ShapeableImageView ivCover = (ShapeableImageView) this.holder;
                MusicUtils.rethrowIfFailure(result);
                String coverResult = (String) this.payload;
                Object returnValue;
                // A result flagged by the "Error:" check falls back to a URL built from the item's
                // cover. This branch returns the int from Log.d, while success returns unit, and invoke
                // passes either through unchanged.
                if (StringsKt.startsWith(coverResult, "Error:", false)) {
                    Log.w("PlaylistSongAdapter", "GetImage\u83b7\u53d6\u5c01\u9762\u5931\u8d25: ".concat(coverResult));
                    // Fall back to the album cover path of the song item
                    String trimmedFileName = StringsKt.trim(((CommonSongItem) this.target).cover).toString();
                    // substringAfter keeps the text after the first slash, or the whole trimmed
                    // string when there is none. So " 12/ab.jpg " becomes "12/ab.jpg" and then
                    // "ab.jpg", while "a/b/c.jpg" becomes "b/c.jpg".
                    String fileName = StringsKt.substringAfter(trimmedFileName, "/", trimmedFileName);
                    // checkNotNull throws NullPointerException for a null view before any image
                    // load is tried.
                    Intrinsics.checkNotNull(ivCover);
                    ImageLoader.loadImage(ivCover, "http://img3.kwcdn.kuwo.cn/star/albumcover/" + fileName);
                    int logResult = Log.d("PlaylistSongAdapter", "\u5f39\u7a97\u4f7f\u7528\u5907\u7528\u5c01\u9762: http://img3.kwcdn.kuwo.cn/star/albumcover/" + fileName);
                    returnValue = logResult;
                } else {
                    Log.d("PlaylistSongAdapter", "GetImage\u83b7\u53d6\u5c01\u9762\u6210\u529f: ".concat(coverResult));
                    Intrinsics.checkNotNull(ivCover);
                    ImageLoader.loadImage(ivCover, coverResult);
                    returnValue = Unit.INSTANCE;
                }

                return returnValue;
            }
            case 1: {
                MusicUtils.rethrowIfFailure(result);
                // Case 1 always shows the fallback cover built from the item. The exception in
                // payload is only logged.
                Exception error = (Exception) this.payload;
                CommonUtils.logError("GetImage\u83b7\u53d6\u5c01\u9762\u5f02\u5e38: ", error.getMessage(), "PlaylistSongAdapter", error);
                String trimmedFileName = StringsKt.trim(((CommonSongItem) this.target).cover).toString();
                String fileName = StringsKt.substringAfter(trimmedFileName, "/", trimmedFileName);
                ShapeableImageView ivCover = (ShapeableImageView) this.holder;
                Intrinsics.checkNotNull(ivCover);
                ImageLoader.loadImage(ivCover, "http://img3.kwcdn.kuwo.cn/star/albumcover/" + fileName);
                int logResult = Log.d("PlaylistSongAdapter", "\u5f39\u7a97\u4f7f\u7528\u5907\u7528\u5c01\u9762: http://img3.kwcdn.kuwo.cn/star/albumcover/" + fileName);
                // Returned as a boxed Integer, which invoke hands to its caller as it is.
                return logResult;
            }
            case 2: {
                Unit unit = Unit.INSTANCE;
                String songId = (String) this.payload;
                MusicUtils.rethrowIfFailure(result);

                try {
                    // Failures in this case are only logged: a lookup error result or any thrown
                    // exception ends the case without starting anything else. A null route on the
                    // equals call below also ends up in the catch. Unit is returned either way.
                    Log.d("SongAdapter", "\u5f00\u59cb\u4e3a\u559c\u6b22\u6b4c\u66f2\u4e0b\u8f7d\u5c01\u9762: ".concat(songId));
                    String coverUrl = app.music2.SongUtils.fetchKuwoCoverUrl(songId);
                    boolean isError = StringsKt.startsWith(coverUrl, "Error:", false);
                    if (isError) {
                        Log.e("SongAdapter", "\u83b7\u53d6\u5c01\u9762URL\u5931\u8d25: " + coverUrl);
                    } else {
                        Context context = (Context) this.target;
                        String route = (String) this.holder;
                        // ResultLogger(2) is the callback handed to the storage class here, where
                        // CoverDownloadLambda passes a CoverCallback.
                        ResultLogger resultLogger = new ResultLogger(2);
                        boolean isNetEase = route.equals("NetEase");
                        if (isNetEase) {
                            NetEaseStorage.downloadCover(context, songId, coverUrl, resultLogger);
                        } else {
                            CoverStorage.downloadCover(context, songId, coverUrl, resultLogger);
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.logError("\u4e0b\u8f7d\u559c\u6b22\u6b4c\u66f2\u5c01\u9762\u5f02\u5e38: ", e.getMessage(), "SongAdapter", e);
                }

                return unit;
            }
            case 3: {
                MusicUtils.rethrowIfFailure(result);
                ArrayList loadedSongs = (ArrayList) this.payload;
                // An empty list leaves the adapter's current songs untouched and only shows a
                // custom toast view. requireContext throws IllegalStateException if the fragment
                // is not attached.
                if (loadedSongs.isEmpty()) {
                    Context context = ((MeFragment) this.target).requireContext();
                    View emptyView = LayoutInflater.from(context).inflate(2131558498, null);
                    TextView tvMessage = (TextView) emptyView.findViewById(2131362483);
                    tvMessage.setText("\u6b4c\u5355\u4e3a\u7a7a");
                    ImageView ivIcon = (ImageView) emptyView.findViewById(2131362481);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(ivIcon, 2131230964, context, 0), 81, 0, 200, emptyView);
                } else {
                    LocalSongAdapter adapter = (LocalSongAdapter) this.holder;
                    adapter.getClass();
                    // The adapter's own list is cleared and refilled in place rather than
                    // replaced. notifyDataSetChanged then redraws every row from that list.
                    ArrayList songList = adapter.songs;
                    songList.clear();
                    songList.addAll(loadedSongs);
                    adapter.notifyDataSetChanged();
                }

                return Unit.INSTANCE;
            }
            case 4:
                MusicUtils.rethrowIfFailure(result);
                ((LyricsCallback) this.target).onLyricsError("\u83b7\u53d6\u6b4c\u8bcd\u5931\u8d25\uff08\u5df2\u91cd\u8bd5" + ((Ref.IntRef) this.holder).element + "\u6b21\uff09: " + (String) this.payload);
                return Unit.INSTANCE;
            case 5: {
                Unit unit = Unit.INSTANCE;
                MusicUtils.rethrowIfFailure(result);

                String body = (String) this.payload;
                Response response = (Response) this.target;

                // The code is read up front so the non-2xx branch can show it. isSuccessful covers
                // codes 200 to 299.
                int code = response.code();
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // optBoolean and optString give false and an empty string when a key is
                        // missing. A body without a success key therefore reaches the failure
                        // toast instead of throwing.
                        boolean success = json.optBoolean("success", false);
                        String message = json.optString("message", "");

                        int logResult;
                        if (success && json.has("data")) {
                            JSONObject data = json.getJSONObject("data");
                            // isNull is true both for a JSON null and for an absent key. A data
                            // object lacking all three keys therefore counts as an empty backup.
                            boolean isBackup1Null = data.isNull("backup_data1");
                            boolean isBackup2Null = data.isNull("backup_data2");
                            boolean isBackup3Null = data.isNull("backup_data3");
                            if (isBackup1Null && isBackup2Null && isBackup3Null) {
                                Toast.makeText((Context) this.holder, "备份为空，没有可导入的数据", Toast.LENGTH_SHORT).show();
                                Log.w("DrawerManager", "备份数据为空");
                                // Returns early so the success log further down is skipped.
                                return unit;
                            } else {
                                ClickState dialog = ClickState.newInstance();
                                dialog.layoutId = 2131558467;
                                // The binder receives the whole data object, the dialog and the
                                // activity, so the dialog's view can offer every non-null backup
                                // entry.
                                dialog.viewBinder = new DialogViewLambda(data, dialog, (MainActivity) this.holder, 5);
                                dialog.show(((MainActivity) this.holder).getSupportFragmentManager(), "ChooseBackupDialog");
                                logResult = Log.d("DrawerManager", "备份数据获取成功");
                            }
                        } else {
                            Toast.makeText((Context) this.holder, "查询失败：" + message, Toast.LENGTH_SHORT).show();
                            logResult = Log.e("DrawerManager", "查询备份失败: " + message);
                        }

                        // The boxed log value is discarded, and the case still ends with Unit.
                        Boxing.boxInt(logResult);
                    } catch (Exception e) {
                        // Catches JSONException from a malformed body or a non-object data field.
                        // It also catches anything thrown while building or showing the dialog.
                        CommonUtils.logError("解析备份数据失败: ", e.getMessage(), "DrawerManager", e);
                        Toast.makeText((Context) this.holder, "解析备份数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response is never parsed. The log carries both the code and the
                    // raw body.
                    Toast.makeText((Context) this.holder, "查询失败：" + code, Toast.LENGTH_SHORT).show();
                    Boxing.boxInt(Log.e("DrawerManager", "查询备份失败: " + code + " - " + body));
                }

                return unit;
            }
            default: {
                MusicUtils.rethrowIfFailure(result);
                ArrayList messages = (ArrayList) this.payload;
                // Joins the messages with "\n". The toast wording depends only on whether the
                // target's element is positive, and the log shows element over messages.size().
                String summary = CollectionsKt.joinToString(messages, "\n", "", "", -1, "...", null);
                if (((Ref.IntRef) this.target).element > 0) {
                    Toast.makeText((Context) this.holder, "导入完成\n" + summary, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText((Context) this.holder, "导入失败\n" + summary, Toast.LENGTH_LONG).show();
                }

                int logResult = Log.d("DrawerManager", "导入完成 - 成功: " + ((Ref.IntRef) this.target).element + '/' + messages.size());
                // Boxed into an Integer that invoke's default branch returns to its caller. For
                // example, 3 successes out of 5 messages log as 3/5.
                return logResult;
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Cases 0, 1 and 6 hand back invokeSuspend's value, which may be a boxed log result. Cases
        // 2 to 5 drop it and return Unit.
        switch (caseId) {
            case 0: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoverSuspendLambda lambda = (CoverSuspendLambda) this.create(scope, (Continuation) completion);
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }
}
