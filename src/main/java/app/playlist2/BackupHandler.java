/*
 * Runs one of two coroutine bodies, picked by stateIndex, which is set by the constructor used.
 * State 0 looks up a cover URL for a song's id. It passes that URL, with a callback built from the
 * song, to one of two cover stores chosen by the song's route; when the lookup fails or throws,
 * the song's download record is saved directly instead. State 1 reads an HTTP response and its
 * body text from a backup upload, then shows either a non-cancelable success dialog or a toast.
 * create copies the fields into a new instance bound to the given continuation, and invoke runs
 * create and then invokeSuspend.
 */
package app.playlist2;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.dialog.ClickState;
import app.player.CoverStorage;
import app.player.NetEaseStorage;
import app.playlist.CommonUtils;
import app.playlist.DelimitedRangeSearch;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Response;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.download.DownloadHelper;

public final class BackupHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 or 1, fixed by the constructor; create, invokeSuspend and invoke all branch on it, and any
     * value other than 0 takes the state 1 path.
     */
    public final int stateIndex;
    /**
     * A CommonSongItem in state 0 and an okhttp Response in state 1; each branch casts it back, so
     * a mismatched object fails with ClassCastException.
     */
    public final Object payload;
    public final Context context;
    public final String responseBody;
    public final String backupName;

    public BackupHandler(CommonSongItem payload, Context context, String responseBody, String backupName, Continuation continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.stateIndex = 0;
        this.payload = payload;
        this.context = context;
        this.responseBody = responseBody;
        this.backupName = backupName;
    }

    /**
     * This constructor sets state 1. The context must be a MainActivity because both create and invokeSuspend cast
     * it back to one.
     */
    public BackupHandler(Response payload, String responseBody, String backupName, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.stateIndex = 1;
        this.payload = payload;
        this.responseBody = responseBody;
        this.backupName = backupName;
        this.context = activity;
    }

    /**
     * The form the backup upload uses on the main thread: handleBackupResponse runs state 1 on the
     * response it is given.
     */
    public BackupHandler() {
        // Every field is null here, so invokeSuspend on this instance itself would dereference a
        // null Response; its use in this file is as the receiver of handleBackupResponse, which
        // builds its own filled instance.
        this((Response) null, null, null, (MainActivity) null, null);
    }

    public final Object handleBackupResponse(Response response, String body, String backupName, MainActivity activity) {
        // Builds a state 1 instance with no continuation and calls invokeSuspend synchronously on
        // the caller's thread, so the dialog or toast is already requested when this returns; the
        // result is the int from Log.d or Log.e boxed as Integer, or Unit after a parse failure.
        return new BackupHandler(response, body, backupName, activity, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Nothing from obj is kept; the new instance gets the same fields and the given
        // continuation, and the constructor chosen restores the same stateIndex.
        switch (this.stateIndex) {
            case 0:
                CommonSongItem payload = (CommonSongItem) this.payload;
                String responseBody = this.responseBody;
                String backupName = this.backupName;
                return new BackupHandler(payload, this.context, responseBody, backupName, continuation);
            default:
                Response payload2 = (Response) this.payload;
                MainActivity activity = (MainActivity) this.context;
                return new BackupHandler(payload2, this.responseBody, this.backupName, activity, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.stateIndex) {
            case 0:
                String str = this.backupName;
                String str2 = this.responseBody;
                Context context = this.context;
                CommonSongItem payload = (CommonSongItem) this.payload;
                String id = payload.id;

                // Rethrows if obj carries a failed Result; invoke always passes Unit.INSTANCE,
                // which goes through.
                ResultKt.throwOnFailure(obj);
                try {
                    String coverUrl = app.music2.SongUtils.fetchKuwoCoverUrl(id);

                    // The match is case-sensitive, so only a result beginning exactly with
                    // "Error:" counts as a failure; for example "error: x" would be treated as a
                    // URL.
                    if (!StringsKt.startsWith(coverUrl, "Error:", false)) {
                        String route = payload.route;

                        // The same callback object goes to whichever store is chosen below.
                        DelimitedRangeSearch callback = new DelimitedRangeSearch(1, payload);

                        // A null route throws NullPointerException here, which the catch below
                        // turns into a saved download record like any other failure.
                        if (route.equals("NetEase")) {
                            // 网易云音乐
                            NetEaseStorage.downloadCover(context, id, coverUrl, callback);
                        } else {
                            CoverStorage.downloadCover(context, id, coverUrl, callback);
                        }
                    } else {
                        // 获取封面链接失败
                        DownloadHelper.saveDownloadRecord(payload);
                    }
                } catch (Exception e) {
                    // 获取封面过程出现异常

                    DownloadHelper.saveDownloadRecord(payload);
                }

                // State 0 returns Unit whatever path it took; any result of the cover download
                // arrives only through the callback.
                return Unit.INSTANCE;
            default:
                // Cast before throwOnFailure, so a context that is not a MainActivity fails here.
                MainActivity activity = (MainActivity) this.context;
                ResultKt.throwOnFailure(obj);
                Response payload2 = (Response) this.payload;
                int code = payload2.code();
                boolean successful = payload2.isSuccessful();
                String str3 = this.responseBody;
                String str4 = this.backupName;
                // In state 1, responseBody holds the response body text and backupName the
                // fallback backup name.
                if (successful) {
                    try {
                        JSONObject jSONObject = new JSONObject(str3);
                        // A missing or non-boolean success value counts as false, so the body must
                        // carry success true explicitly.
                        boolean optBoolean = jSONObject.optBoolean("success", false);
                        String optString = jSONObject.optString("message", "");
                        // For example {"success":true,"message":"ok"} with no data goes to the
                        // failure toast showing "ok"; a false success with no message shows the
                        // prefix alone.
                        if (optBoolean && jSONObject.has("data")) {
                            // getJSONObject throws when data is not an object, which lands in the
                            // parse-failure catch.
                            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                            // A missing backup_name falls back to backupName, and a missing
                            // assigned_id becomes empty.
                            String optString2 = jSONObject2.optString("backup_name", str4);
                            String optString3 = jSONObject2.optString("assigned_id", "");

                            ClickState dialog = ClickState.newInstance();
                            dialog.layoutId = R.layout.dialog_backup_success;
                            dialog.viewBinder = new BackupSuccessBinder(optString, optString2, optString3, activity, dialog);
                            // Set on the fragment so the dialog it creates cannot be cancelled;
                            // the block below also covers a dialog that already exists.
                            dialog.setCancelable(false);

                            Dialog existingDialog = dialog.getDialog();
                            if (existingDialog != null) {
                                existingDialog.setCancelable(false);
                            }
                            dialog.show(activity.getSupportFragmentManager(), "BackupSuccessDialog");

                            // 只记录日志，不显示Toast（因为已经显示了美化对话框）
                            return Integer.valueOf(android.util.Log.d("DrawerManager", "备份成功 - 名称: " + optString2 + ", ID: " + optString3));
                        } else {
                            Toast.makeText(activity, "备份失败：" + optString, Toast.LENGTH_SHORT).show();
                            return Integer.valueOf(android.util.Log.e("DrawerManager", "备份失败: " + optString));
                        }
                    } catch (Exception e) {
                        // Catches invalid JSON in the body as well as any exception from building
                        // or showing the dialog; after the toast, control falls through to return
                        // Unit.
                        CommonUtils.logError("解析备份响应失败: ", e.getMessage(), "DrawerManager", e);
                        Toast.makeText(activity, "备份成功但解析响应失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Taken for an HTTP status outside 200 to 299; the toast shows only the code,
                    // while the log also carries the body text.
                    Toast.makeText(activity, "备份失败：" + code, Toast.LENGTH_SHORT).show();
                    return Integer.valueOf(android.util.Log.e("DrawerManager", "备份失败: " + code + " - " + str3));
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.stateIndex) {
            case 0:
                // In state 0 the result of invokeSuspend is discarded and Unit.INSTANCE is returned, while the
                // default branch returns invokeSuspend's result.
                BackupHandler backupHandler = (BackupHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Unit kotlinUnit = Unit.INSTANCE;
                backupHandler.invokeSuspend(kotlinUnit);
                return kotlinUnit;
            default:
                return ((BackupHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
