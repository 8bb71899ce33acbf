package app.playlist;

import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlayQueueItem;

import android.content.DialogInterface;

import com.bm.ronglemini.activity.MainActivity;

/**
 * This button removes nothing. It dismisses the dialog and reinserts the item into the adapter at
 * its stored position, the same restore CancelListener performs.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PlayQueueAdapter callback;
    public final PlayQueueItem item;
    public final int position;

    public ConfirmClickListener(PlayQueueAdapter playQueueAdapter, PlayQueueItem playQueueItem, int position) {
        this.callback = playQueueAdapter;
        this.item = playQueueItem;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlayQueueAdapter playQueueAdapter = this.callback;
        PlayQueueItem playQueueItem = this.item;
        int position = this.position;
        int sortIndex = MainActivity.DEFAULT_SORT_INDEX;
        dialogInterface.dismiss();
        playQueueAdapter.insertItem(playQueueItem, position);
    }
}
