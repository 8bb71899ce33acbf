/*
 * Adapter for the play queue: it binds PlayQueueItem rows with their 1-based number, marks the row
 * at the playback position reported by positionProvider, and wires each row's click and drag
 * handle. Rows carry their bind-time position in their listeners, so any change to the order must
 * rebind the affected rows.
 */
package app.playlist2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;

import java.util.ArrayList;

import app.playlist.ActionHandler;
import app.playlist.PlayListCallback;
import app.playlist.PlaybackCallback;

public final class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, shared with DragSwipeCallback, which reorders and removes entries in
     * place.
     */
    public final ArrayList items;
    public final PlaybackCallback positionProvider;
    public final PlayListCallback playListener;
    public final PlayListCallback dragListener;
    public final ActionHandler itemListener;

    /**
     * Assigned from outside; while it is null, touching a drag handle starts no drag.
     */
    public ItemTouchHelper itemTouchHelper;

    public PlayQueueAdapter(ArrayList arrayList, PlaybackCallback playbackCallback, PlayListCallback playListCallback, PlayListCallback playListCallback2, ActionHandler actionHandler) {
        this.items = arrayList;
        this.positionProvider = playbackCallback;
        this.playListener = playListCallback;
        this.dragListener = playListCallback2;
        this.itemListener = actionHandler;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        PlayQueueHolder holder = (PlayQueueHolder) itemHolder;
        PlayQueueItem item = (PlayQueueItem) this.items.get(position);
        ImageView imageView = holder.checkIcon;
        TextView textView = holder.indexText;
        textView.setText(String.valueOf(position + 1));
        textView.setVisibility(0);
        holder.nameText.setText(item.name);
        holder.artistText.setText(item.artist);
        PlayQueueAdapter adapter = holder.adapter;
        // The playing row swaps its number for the check icon; INVISIBLE (4) keeps the hidden
        // view's space so names stay aligned.
        if (position == ((Number) adapter.positionProvider.invoke()).intValue()) {
            imageView.setVisibility(0);
            textView.setVisibility(4);
        } else {
            imageView.setVisibility(4);
            textView.setVisibility(0);
        }
        // Both listeners capture this bind's position, which is why a reorder has to be followed
        // by a rebind.
        holder.itemView.setOnClickListener(new ItemClickListener(position, 0, item, adapter));
        holder.dragHandle.setOnTouchListener(new DragTouchListener(adapter, position, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_queue_item, parent, false);
        return new PlayQueueHolder(this, inflate);
    }

    /** Rebinds every row (after the queue changed). */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void insertItem(PlayQueueItem item, int index) {
        ArrayList arrayList = this.items;
        arrayList.add(index, item);
        notifyItemRangeInserted(index, 1);
        // Rows after the insert shift by one, so every row from index to the end is rebound for
        // its new number: inserting at 2 into 5 items gives 6 and rebinds rows 2 to 5. index must
        // lie in 0..size.
        notifyItemRangeChanged(index, arrayList.size() - index);
    }
}
