/*
 * Runnable that delivers one event to a DownloadListener, onStart for mode 0 and onCancel for any
 * other mode, so the call runs on whatever thread or queue the Runnable is handed to.
 */
package app.player;

public final class ListenerNotifier implements Runnable {
    public final int mode;
    public final DownloadListener listener;

    public ListenerNotifier(DownloadListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                listener.onStart();
                return;
            } // end case 0
            default: {
                listener.onCancel();
                return;
            } // end default
        }
    }
}
