/*
 * Runs one of three coroutine bodies chosen by stateIndex. States 0 and 1 check a resolved
 * download link: a non-empty one goes to DownloadHelper.downloadSong with the song and three
 * strings, while a null or empty one shows an image toast instead; state 1 also logs both
 * outcomes. State 2 performs a blocking OkHttp GET of url and streams the body into a file. It
 * posts notices to the listener through the cache's main-thread Handler before the request, per
 * chunk, and at completion, cancellation or failure. In state 2 the in-flight Call is registered
 * in the cache under taskKey, and both cache maps drop that key when the body ends.
 */
package app.playlist2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.DownloadCache;
import app.player.DownloadListener;
import app.player.ListenerNotifier;
import app.player.ProgressNotifier;
import app.playlist.CommonUtils;
import app.playlist.TaskRunnable;

import com.bm.ronglemini.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.download.DownloadHelper;
import kotlin.io.CloseableKt;

/**
 * States 0 and 1 hand a resolved download link to DownloadHelper.downloadSong. State 2 streams url
 * into a file. The fields are reused per state: in state 2, param is the DownloadCache, context
 * the target File, callback the listener, and tag the scope set in a.
 */
public final class DownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0, 1 or 2 as set by the constructor; any value other than 0 or 1 takes the state 2 paths.
     */
    public final int stateIndex;
    public final String url;
    /**
     * Not final because create sets it after construction in state 2; in states 0 and 1 it holds
     * the string passed to downloadSong right after taskKey.
     */
    public Object tag;
    public final Object param;
    public final Object context;
    public final Object callback;
    /**
     * In state 2 it is the key in both DownloadCache maps; in states 0 and 1 it is passed to
     * downloadSong.
     */
    public final String taskKey;

    /**
     * Always produces state 2; tag stays null until create fills it.
     */
    public DownloadTask(DownloadCache downloadCache, String str, String str2, File file, DownloadListener downloadListener, Continuation continuation) {
        super(2, continuation);
        this.stateIndex = 2;
        this.param = downloadCache;
        this.url = str;
        this.taskKey = str2;
        this.context = file;
        this.callback = downloadListener;
    }

    /**
     * i should be 0 or 1; with any other value the state 2 branches would cast these strings to
     * DownloadCache, File and listener and throw ClassCastException.
     */
    public DownloadTask(String str, Context context, CommonSongItem commonSongItem, String str2, String str3, String str4, Continuation continuation, int i) {
        super(2, continuation);
        this.stateIndex = i;
        this.url = str;
        this.context = context;
        this.callback = commonSongItem;
        this.taskKey = str2;
        this.tag = str3;
        this.param = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.stateIndex) {
            case 0:
                Context context = (Context) this.context;
                CommonSongItem callback = (CommonSongItem) this.callback;
                String str = (String) this.tag;
                String str2 = (String) this.param;
                DownloadTask downloadTask = new DownloadTask(this.url, context, callback, this.taskKey, str, str2, continuation, 0);
                return downloadTask;
            case 1:

                Context context2 = (Context) this.context;
                CommonSongItem callback2 = (CommonSongItem) this.callback;
                String str3 = (String) this.tag;
                String str4 = (String) this.param;
                DownloadTask downloadTask2 = new DownloadTask(this.url, context2, callback2, this.taskKey, str3, str4, continuation, 1);
                return downloadTask2;

            default:
                DownloadCache downloadCache = (DownloadCache) this.param;
                File file = (File) this.context;
                DownloadListener downloadListener = (DownloadListener) this.callback;
                DownloadTask downloadTask3 = new DownloadTask(downloadCache, this.url, this.taskKey, file, downloadListener, continuation);
                // Only state 2 keeps obj; invokeSuspend reads it back as the scope used to check for
                // cancellation.
                downloadTask3.tag = obj;

                return downloadTask3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.stateIndex) {
            case 0:
                // Rethrows a failed Result; invoke always passes Unit.
                ResultKt.throwOnFailure(obj);

                String str = this.url;
                // Both null and "" take the toast path, so downloadSong never receives an empty
                // link from here.
                if (str != null && str.length() > 0) {
                    Context context = (Context) this.context;
                    CommonSongItem callback = (CommonSongItem) this.callback;
                    String str2 = (String) this.tag;
                    String str3 = (String) this.param;
                    DownloadHelper.downloadSong(context, callback, str, this.taskKey, str2, str3);
                } else {
                    Context context2 = (Context) this.context;
                    // The toast view is inflated and its text and image filled before showToastAt
                    // places it; nothing is downloaded on this path.
                    View viewInflateLayout = CommonUtils.inflateLayout(context2, "context", context2, R.layout.toast_image_text, null);
                    TextView textView = (TextView) viewInflateLayout.findViewById(R.id.toastText);
                    textView.setText("获取下载链接失败");
                    ImageView toastImage = (ImageView) viewInflateLayout.findViewById(R.id.toastImage);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage, R.drawable.a004, context2, 0), 81, 0, 200, viewInflateLayout);
                }
                return Unit.INSTANCE;

            case 1:
                ResultKt.throwOnFailure(obj);

                String str4 = this.url;
                if (str4 != null && str4.length() > 0) {
                    // Logs the link itself before handing it on.
                    CommonUtils.logDebug("NetEase获取下载链接成功: ", this.url, "PlaylistSongAdapter");
                    Context context3 = (Context) this.context;
                    CommonSongItem callback2 = (CommonSongItem) this.callback;
                    String str5 = (String) this.tag;
                    String str6 = (String) this.param;
                    DownloadHelper.downloadSong(context3, callback2, str4, this.taskKey, str5, str6);
                } else {
                    Log.e("PlaylistSongAdapter", "NetEase获取下载链接失败");
                    Context context4 = (Context) this.context;
                    View viewInflateLayout2 = CommonUtils.inflateLayout(context4, "context", context4, R.layout.toast_image_text, null);
                    TextView textView2 = (TextView) viewInflateLayout2.findViewById(R.id.toastText);
                    textView2.setText("获取下载链接失败");
                    ImageView toastImage2 = (ImageView) viewInflateLayout2.findViewById(R.id.toastImage);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage2, R.drawable.a004, context4, 0), 81, 0, 200, viewInflateLayout2);
                }
                return Unit.INSTANCE;


            default:
                // Read from tag, which create filled; an instance not produced by create has null
                // here and would fail at the first Job lookup.
                CoroutineScope coroutineScope = (CoroutineScope) this.tag;
                ResultKt.throwOnFailure(obj);

                DownloadListener downloadListener = (DownloadListener) this.callback;
                File file = (File) this.context;
                String str7 = this.taskKey;
                DownloadCache downloadCache = (DownloadCache) this.param;
                // In this body downloadTasks is only removed from, while pendingCallbacks gets the
                // Call and loses it again in finally.
                ConcurrentHashMap concurrentHashMap = downloadCache.downloadTasks;
                ConcurrentHashMap concurrentHashMap2 = downloadCache.pendingCallbacks;
                Handler handler = downloadCache.mainHandler;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    try {
                        // Posted before the request is built, so the listener hears from this task
                        // even when the request fails at once.
                        handler.post(new ListenerNotifier(downloadListener, 0));

                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(this.url);
                        Request request = requestBuilder.build();
                        OkHttpClient client = downloadCache.httpClient;

                        Call call = client.newCall(request);
                        // Registered before execute so the Call is reachable through
                        // pendingCallbacks under taskKey for the whole blocking transfer.
                        concurrentHashMap2.put(str7, call);

                        // execute blocks the calling thread until the response headers arrive; the
                        // body is then read below on the same thread.
                        Response response = call.execute();

                        // The response is closed before throwing; the IOException carries the HTTP
                        // code into the catch.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("下载失败: " + response.code());
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new IOException("响应体为空");
                        }
                        // OkHttp reports -1 when the length is unknown; progress is then skipped
                        // while the bytes are still written.
                        long jContentLength = body.contentLength();
                        inputStream = body.byteStream();
                        fileOutputStream = new FileOutputStream(file);

                        // Each pass reads up to 8192 bytes, then writes, counts and reports that
                        // one chunk.
                        byte[] bArr = new byte[8192];
                        Ref.LongRef downloadedBytes = new Ref.LongRef();
                        while (true) {
                            int i = inputStream.read(bArr);
                            if (i == -1) {
                                // Both streams are closed before the completion notice is posted,
                                // so the file is complete when the listener receives it.
                                inputStream.close();
                                fileOutputStream.close();
                                handler.post(new TaskRunnable(downloadListener, file, 13));
                                // 成功时返回Unit，finally块会处理清理
                                Unit unit2 = Unit.INSTANCE;
                                return unit2;
                            }
                            // 协程已取消时停止下载并删除文件
                            Job job = coroutineScope.getCoroutineContext().get(Job.Key);
                            // A context with no Job counts as active, so the loop stops early only
                            // when a Job exists and is no longer active.
                            if (job != null ? job.isActive() : true) {
                                fileOutputStream.write(bArr, 0, i);
                                long j = downloadedBytes.element + i;
                                downloadedBytes.element = j;
                                if (jContentLength > 0) {
                                    // Computed in long before the cast, so large files do not
                                    // overflow; for example 3,000,000 of 12,000,000 bytes gives
                                    // 300,000,000 / 12,000,000 = 25.
                                    int i2 = (int) ((j * 100) / jContentLength);
                                    handler.post(new ProgressNotifier(downloadListener, i2, downloadedBytes, jContentLength));
                                }
                            } else {
                                inputStream.close();
                                fileOutputStream.close();
                                // The partial file is removed on cancel before the listener is
                                // told.
                                file.delete();
                                handler.post(new ListenerNotifier(downloadListener, 1));
                                // 取消时返回Unit，finally块会处理清理
                                Unit unit3 = Unit.INSTANCE;
                                return unit3;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including opening or writing the file, closes the streams
                        // and removes the partial file before the error is reported.
                        CloseableKt.closeFinally(inputStream, e);
                        CloseableKt.closeFinally(fileOutputStream, e);
                        if (file.exists()) {
                            file.delete();
                        }
                        // IOExceptions, including the two thrown above for a bad status or a
                        // missing body, get one prefix, SecurityException another, and anything
                        // else a generic one; each ends with the exception's message.
                        String str8 = e instanceof IOException ? "网络错误: " + e.getMessage() : e instanceof SecurityException ? "权限错误: " + e.getMessage() : "下载失败: " + e.getMessage();
                        handler.post(new TaskRunnable(downloadListener, str8, 14));
                    }
                } finally {
                    // finally块保证清理总是执行
                    concurrentHashMap.remove(str7);
                    concurrentHashMap2.remove(str7);
                }
                // Reached only after the catch has posted the error; success and cancel return
                // from inside the loop.
                return Unit.INSTANCE;

        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.stateIndex) {
            case 0:
                // Every state discards the result of invokeSuspend and returns Unit; the work runs
                // inside that call, so invoke returns only after it has finished.
                DownloadTask downloadTask = (DownloadTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit kotlinUnit = Unit.INSTANCE;
                downloadTask.invokeSuspend(kotlinUnit);
                return kotlinUnit;
            case 1:
                DownloadTask downloadTask2 = (DownloadTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                downloadTask2.invokeSuspend(unit);
                return unit;
            default:
                DownloadTask downloadTask3 = (DownloadTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                downloadTask3.invokeSuspend(unit2);
                return unit2;
        }
    }
}
