/*
 * Turns download callbacks into UI work on the main thread, so each callback returns at once. Each
 * callback builds a new main-dispatcher scope and launches a block object that carries this
 * listener's fields. Start and error show status toasts, and cancel shows a status toast too.
 * Success passes the saved file path, with the song and quality, to the finishing block. Every
 * call makes its own scope, so the launched blocks share no parent job.
 */
package app.playlist2;

import android.content.Context;

import app.player.DownloadListener;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * The download listener of a CommonSongItem (the quality sheet's download): start and failure
 * toasts (DownloadStatusToast 3 and 2), then on success DownloadFinishedHandler 3 (toast, cover,
 * record), each on the main thread. A cancel shows the cancel toast of the liked list.
 */
public final class CommonSongDownloadListener implements DownloadListener {
    public final Context context;
    public final String fileName;
    public final CommonSongItem song;
    public final String quality;

    public CommonSongDownloadListener(Context context, String fileName, CommonSongItem song, String quality) {
        this.context = context;
        this.fileName = fileName;
        this.song = song;
        this.quality = quality;
    }

    @Override
    public final void onStart() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(this.context, this.fileName, null, 3));
    }

    /**
     * Progress is ignored and no update is posted, so frequent progress calls cost nothing here.
     */
    @Override
    public final void onProgress(int percent, long downloaded, long total) {
    }

    @Override
    public final void onSuccess(String filePath) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadFinishedHandler(this.context, this.fileName, this.song, filePath, this.quality, null, 3));
    }

    @Override
    public final void onError(String error) {
        // The failure toast gets the error text in the slot where the start toast gets the file
        // name.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadStatusToast(this.context, error, null, 2));
    }

    @Override
    public final void onCancel() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusToastCoroutine(this.context, null, 1));
    }
}
