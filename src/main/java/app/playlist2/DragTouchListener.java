package app.playlist2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/**
 * Starts a drag when the handle is pressed, except on the row at the current playback position.
 */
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
        // Action 0 is ACTION_DOWN. Any other action, or the currently playing row, returns false
        // so the event passes on. The compared position is the bind-time one.
        if (event.getAction() != 0 || this.position == (currentPosition = ((Number) this.adapter.positionProvider.c()).intValue())) {
            return false;
        }
        PlayQueueAdapter playQueueAdapter = this.adapter;
        s1.r_2 touchHelper = playQueueAdapter.listener;
        // With no helper attached, the press is still consumed but nothing starts.
        if (touchHelper != null) {
            s1.c0_2 holder = this.holder;
            DragSwipeCallback callback = touchHelper.m;
            RecyclerView recyclerView = touchHelper.r;
            int flags = callback.f(recyclerView, holder);
            WeakHashMap viewCompatMap = N.Q_2.a;
            if ((s1.p_2.a(flags, recyclerView.getLayoutDirection()) & 16711680) != 0) {
                if (holder.a.getParent() != touchHelper.r) {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // The old tracker is recycled before a new one is obtained, so each drag
                    // begins with fresh velocity and zeroed offsets.
                    VelocityTracker velocityTracker = touchHelper.t;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    touchHelper.t = VelocityTracker.obtain();
                    touchHelper.i = 0.0f;
                    touchHelper.h = 0.0f;
                    touchHelper.p(holder, 2);
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        return true;
    }
}
