package app.player;

import kotlin.jvm.internal.Ref;

public final class ProgressNotifier implements Runnable {
    public final DownloadListener listener;
    public final int id;
    public final Ref.LongRef info;
    public final long position;

    public ProgressNotifier(DownloadListener listener, int id, Ref.LongRef info, long position) {
        this.listener = listener;
        this.id = id;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void run() {
        long position = this.position;
        // info.element is read when run, not when constructed, so it can be newer than
        // position.
        long downloaded = info.element;
        // Argument order: the total parameter receives info.element, and the downloaded
        // parameter receives position.
        listener.onProgress(id, downloaded, position);
    }
}
