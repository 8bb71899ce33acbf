/*
 * Keeps the removed item and the position it had, so that the keep choice can put it back after
 * the dialog closes.
 */
package app.playlist;

import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlayQueueItem;

import android.content.DialogInterface;

/**
 * This button removes nothing. It dismisses the dialog and reinserts the item into the adapter at
 * its stored position, the same restore CancelListener performs.
 */
public final class KeepSongClickListener implements DialogInterface.OnClickListener {
    public final PlayQueueAdapter adapter;
    public final PlayQueueItem item;
    public final int position;

    /**
     * insertItem gets the same position that was stored here. It restores the old slot only if the
     * queue has not changed in between.
     */
    public KeepSongClickListener(PlayQueueAdapter playQueueAdapter, PlayQueueItem playQueueItem, int position) {
        this.adapter = playQueueAdapter;
        this.item = playQueueItem;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlayQueueAdapter playQueueAdapter = this.adapter;
        PlayQueueItem playQueueItem = this.item;
        int position = this.position;
        // The dismiss comes first, and the insert follows in the same click on the UI thread.
        dialogInterface.dismiss();
        playQueueAdapter.insertItem(playQueueItem, position);
    }
}
