package app.playlist2;

import android.content.Context;

import app.player.DownloadListener;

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
        B3.t_2.h(B3.t_2.a(D3.m_2.a), null, new DownloadStatusToast(this.context, this.fileName, null, 3), 3);
    }

    @Override
    public final void onProgress(int percent, long downloaded, long total) {
    }

    @Override
    public final void onSuccess(String filePath) {
        B3.t_2.h(B3.t_2.a(D3.m_2.a), null, new DownloadFinishedHandler(this.context, this.fileName, this.song, filePath, this.quality, null, 3), 3);
    }

    @Override
    public final void onError(String error) {
        B3.t_2.h(B3.t_2.a(D3.m_2.a), null, new DownloadStatusToast(this.context, error, null, 2), 3);
    }

    @Override
    public final void onCancel() {
        B3.t_2.h(B3.t_2.a(D3.m_2.a), null, new StatusToastCoroutine(this.context, null, 1), 3);
    }
}
