package app.playlist2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import app.playlist.PlaybackCallback;

/**
 * Records where a drag started and where it last landed, and reports the move once when the drag
 * ends.
 */
public final class DragSwipeCallback extends s1.p_2 {
    public final PlayQueueAdapter adapter;
    public final PlaybackCallback positionProvider;
    public int dragFrom;
    public int dragTo;

    public DragSwipeCallback(PlayQueueAdapter adapter, PlaybackCallback positionProvider) {
        super();
        a = -1;
        this.adapter = adapter;
        this.positionProvider = positionProvider;
        // -1 means no drag position has been recorded.
        this.dragFrom = -1;
        this.dragTo = -1;
    }

    @Override
    public final void e(RecyclerView recyclerView, s1.c0_2 viewHolder) {
        View itemView = viewHolder.a;
        // Restores the elevation saved under this tag, then clears the tag so a reused view does
        // not restore it again.
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            WeakHashMap viewCompatMap = N.Q_2.a;
            N.F_2.s(itemView, ((Number) tag).floatValue());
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
                this.adapter.dragListener.h(from, to);
            }
        }
        // Reset even when nothing was reported, so the next drag starts clean.
        this.dragFrom = -1;
        this.dragTo = -1;
    }

    // The item at the current playback position cannot be moved.
    @Override
    public final int f(RecyclerView recyclerView, s1.c0_2 viewHolder) {
        return viewHolder.b() == ((Number) this.positionProvider.c()).intValue() ? 0 : 200723;
    }

}
