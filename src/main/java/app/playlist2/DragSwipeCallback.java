package app.playlist2;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.PlaybackCallback;

/**
 * Records where a drag started and where it last landed, and reports the move once when the drag
 * ends.
 */
public final class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final PlayQueueAdapter adapter;
    public final PlaybackCallback positionProvider;
    public int dragFrom;
    public int dragTo;

    public DragSwipeCallback(PlayQueueAdapter adapter, PlaybackCallback positionProvider) {
        super();
        this.adapter = adapter;
        this.positionProvider = positionProvider;
        // -1 means no drag position has been recorded.
        this.dragFrom = -1;
        this.dragTo = -1;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        // Restores the elevation saved under this tag, then clears the tag so a reused view does
        // not restore it again.
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(itemView, ((Number) tag).floatValue());
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        itemView.setAlpha(1.0f);
        itemView.setBackgroundColor(0);
        int from = this.dragFrom;
        // Only a real move is reported: both ends must be set and different. A drop back at the
        // start reports nothing.
        if (from != -1) {
            int to = this.dragTo;
            if (to != -1 && from != to) {
                this.adapter.dragListener.invoke(from, to);
                // notifyItemMoved rebinds nothing, so the rows are rebound here: their numbers and
                // the positions their listeners hold follow the new order.
                this.adapter.notifyDataSetChanged();
            }
        }
        // Reset even when nothing was reported, so the next drag starts clean.
        this.dragFrom = -1;
        this.dragTo = -1;
    }

    // The item at the current playback position cannot be moved.
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getBindingAdapterPosition() == ((Number) this.positionProvider.invoke()).intValue() ? 0 : 200723;
    }

    // A drag moves the row in the adapter's list, which the drag listener then saves. The first
    // move of a drag sets its start, every move its end.
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from == -1 || to == -1) {
            return false;
        }
        this.adapter.items.add(to, this.adapter.items.remove(from));
        this.adapter.notifyItemMoved(from, to);
        if (this.dragFrom == -1) {
            this.dragFrom = from;
        }
        this.dragTo = to;
        return true;
    }

    // A swipe takes the row out of the list and asks the item listener to confirm the removal;
    // its cancel puts the row back.
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        if (position == -1) {
            return;
        }
        Object item = this.adapter.items.remove(position);
        this.adapter.notifyItemRemoved(position);
        this.adapter.itemListener.invoke(item, position);
    }
}
