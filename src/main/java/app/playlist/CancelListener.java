/*
 * Puts a play queue row back when its dialog is cancelled, for example by the back key or a touch
 * outside it. The adapter, item and position are captured at construction and replayed into
 * insertItem.
 */
package app.playlist;

import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlayQueueItem;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final PlayQueueAdapter adapter;
    public final PlayQueueItem item;
    public final int position;

    public CancelListener(PlayQueueAdapter playQueueAdapter, PlayQueueItem playQueueItem, int position) {
        this.adapter = playQueueAdapter;
        this.item = playQueueItem;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        PlayQueueAdapter playQueueAdapter = this.adapter;
        PlayQueueItem playQueueItem = this.item;
        int position = this.position;
        // The row is reinserted at the captured index, so it returns to where it was before the
        // dialog opened.
        playQueueAdapter.insertItem(playQueueItem, position);
    }
}
