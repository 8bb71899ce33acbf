/*
 * Turns the download callbacks for one song into coroutines, each launched on a new scope on the
 * main dispatcher, so the toasts are built on the main thread. Success passes the reported file
 * path, with the stored name, song and coverInfo, to DownloadFinishedHandler. Start, error and
 * cancel launch DownloadStatusToast or StatusToastCoroutine variants, and progress is only logged.
 * mode 0, 1 or any other value picks which variant number is passed on, and the four-argument
 * constructor fixes mode at 0.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadListener implements app.player.DownloadListener {
    // Selects which adapter's behaviour this listener follows.
    public final int      mode;
    public final String   fileName;
    public final Context  context;
    public final SongItem song;
    public final String   coverInfo;

    /**
     * mode is stored as given. In every callback, any value other than 0 and 1 takes the default
     * branch, which follows the "SongAdapter" variants.
     */
    public DownloadListener(final int mode, final SongItem song, final Context context, final String fileName, final String coverInfo) {
        this.mode      = mode;
        this.fileName  = fileName;
        this.context   = context;
        this.song      = song;
        this.coverInfo = coverInfo;
    }

    private final void ignoreProgress(int percent, long downloaded, long total) {
    }

    /**
     * Mode 0 uses the Context-first DownloadFinishedHandler constructor, and modes 1 and default
     * use the String-first one, which puts the path in nameOrPath. For example, in mode 1 with
     * fileName "a.mp3", the handler gets nameOrPath as the path and pathOrName "a.mp3", and it
     * shows "下载完成: a.mp3". The handler's mode is only ever 0, 1 or 2 here, so its CommonSongItem
     * branch is not reached from this listener.
     */
    @Override  // app.player.DownloadListener
    public final void onSuccess(String filePath) {
        switch(this.mode) {
            case 0: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadFinishedHandler(this.context, this.fileName, this.song, filePath, this.coverInfo, null, 0));
                return;
            }
            case 1: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadFinishedHandler(filePath, this.context, this.fileName, this.song, this.coverInfo, null, 1));
                return;
            }
            default: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadFinishedHandler(filePath, this.context, this.fileName, this.song, this.coverInfo, null, 2));
                return;
            }
        }
    }

    /**
     * Mode 0 maps to toast variant 1, mode 1 to variant 6 and any other mode to variant 9.
     * Variants 6 and 9 also log the file name under their adapter tag, and variant 1 does not.
     */
    @Override  // app.player.DownloadListener
    public final void onStart() {
        int mode = this.mode;
        Context ctx = this.context;
        String fileName = this.fileName;
        switch(mode) {
            case 0: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(ctx, fileName, null, 1));
                return;
            }
            case 1: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(fileName, ctx, null, 6));
                return;
            }
            default: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(fileName, ctx, null, 9));
                return;
            }
        }
    }

    /**
     * Mode 0 drops progress, and the other modes only log it. For example, 42, 420 and 1000 log
     * "音乐下载进度 - 42% (420/1000)". No toast or coroutine is involved.
     */
    @Override  // app.player.DownloadListener
    public final void onProgress(int percent, long downloaded, long total) {
        switch(this.mode) {
            case 0:
                break;
            case 1: {
                Log.d("RecordSongAdapter", "音乐下载进度 - " + percent + "% (" + downloaded + "/" + total + ")");
                break;
            }
            default: {
                Log.d("SongAdapter", "音乐下载进度 - " + percent + "% (" + downloaded + "/" + total + ")");
                return;
            }
        }
    }

    /**
     * A null error throws from checkNotNullParameter before anything is launched. Mode 0 maps to
     * variant 0, which only shows the toast. Mode 1 maps to variant 5 and other modes to variant
     * 8, and those two also log the error with Log.e.
     */
    @Override  // app.player.DownloadListener
    public final void onError(String error) {
        int mode = this.mode;
        Context ctx = this.context;
        Intrinsics.checkNotNullParameter(error, "error");
        switch(mode) {
            case 0: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(ctx, error, null, 0));
                return;
            }
            case 1: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(error, ctx, null, 5));
                return;
            }
            default: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(error, ctx, null, 8));
                return;
            }
        }
    }

    /**
     * Mode 0 launches StatusToastCoroutine variant 1 without the file name. Mode 1 and default
     * pass the file name to DownloadStatusToast variants 4 and 7, which log it and show fixed
     * text.
     */
    @Override  // app.player.DownloadListener
    public final void onCancel() {
        int mode = this.mode;
        String fileName = this.fileName;
        Context ctx = this.context;
        switch(mode) {
            case 0: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusToastCoroutine(ctx, null, 1));
                return;
            }
            case 1: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(fileName, ctx, null, 4));
                return;
            }
            default: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(fileName, ctx, null, 7));
                return;
            }
        }
    }

    /**
     * Equivalent to the five-argument form with mode 0, apart from parameter order.
     */
    public DownloadListener(final Context context, final String fileName, final SongItem song, final String coverInfo) {
        this.mode      = 0;
        this.context   = context;
        this.fileName  = fileName;
        this.song      = song;
        this.coverInfo = coverInfo;
    }
}
