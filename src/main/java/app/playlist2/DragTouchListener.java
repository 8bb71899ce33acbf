/*
 * Touch handler on a play-queue row's drag handle that starts a drag through the adapter's
 * ItemTouchHelper when the finger goes down.
 */
package app.playlist2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class DragTouchListener implements View.OnTouchListener {
    public final PlayQueueAdapter adapter;
    public final int position;
    public final PlayQueueHolder holder;

    public DragTouchListener(PlayQueueAdapter adapter, int position, PlayQueueHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int currentPosition;
        // Action 0 is ACTION_DOWN; any other action, and the row bound at the playing position,
        // return false and leave the touch to other handlers.
        if (event.getAction() != 0 || this.position == (currentPosition = ((Number) this.adapter.positionProvider.invoke()).intValue())) {
            return false;
        }
        PlayQueueAdapter playQueueAdapter = this.adapter;
        ItemTouchHelper touchHelper = playQueueAdapter.itemTouchHelper;
        // Null until the adapter is given a helper; the touch is consumed either way.
        if (touchHelper != null) {
            touchHelper.startDrag(this.holder);
        }
        return true;
    }
}
