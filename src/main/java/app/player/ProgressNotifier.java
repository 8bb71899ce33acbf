package app.player;

import internal.ProgressData;

public final class ProgressNotifier implements Runnable {
    public final DownloadListener listener;
    public final int id;
    public final ProgressData info;
    public final long position;

    public ProgressNotifier(DownloadListener listener, int id, ProgressData info, long position) {
        this.listener = listener;
        this.id = id;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void run() {
        long position = this.position;
        // info.downloaded is read when run, not when constructed, so it can be newer than
        // position.
        long downloaded = info.downloaded;
        // Argument order: the total parameter receives info.downloaded, and the downloaded
        // parameter receives position.
        listener.onProgress(id, downloaded, position);
    }
}
