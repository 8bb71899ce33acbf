/*
 * Handles clicks on list rows for several adapters. With a holder, it reads the row's current
 * adapter position at click time and passes the item at that position to one of two
 * SongListAdapter callbacks. Without a holder, it uses the item and position fixed at
 * construction. For quality options, it also marks only the clicked position as selected,
 * refreshes the list and then reports the choice.
 */
package app.playlist2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.localmusic.MusicItemActionHandler;
import app.quality.QualitySelectCallback;
import kotlin.collections.CollectionsKt;

/**
 * Without a holder (the two later constructors),
 * mode selects which adapter and item types the casts expect: 0 play queue, 1 local songs,
 * otherwise quality options. A mismatched pairing throws ClassCastException on click.
 */
public final class ItemClickListener implements View.OnClickListener {
    // 0: whole row click, otherwise the menu button.
    public final int              mode;
    public final MusicItemHolder  holder;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    /**
     * Holder form: item stays null and position stays -1, because the position is read from the
     * holder on each click. That keeps it correct after rows move.
     */
    public ItemClickListener(final MusicItemHolder holder, final SongListAdapter adapter, final int mode) {
        this.mode    = mode;
        this.holder  = holder;
        this.adapter = adapter;
        this.item = null;
        this.position = -1;
    }

    public ItemClickListener(int position, int mode, Object item, RecyclerView.Adapter adapter) {
        this.mode = mode;
        this.holder = null;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // A null holder marks the fixed-item forms, which onItemClick handles.
        if (this.holder == null) {
            onItemClick(view);
            return;
        }
        switch(this.mode) {
            case 0: {
                // -1 is RecyclerView.NO_POSITION, returned while the row has no adapter position,
                // for example after removal. The click is then ignored.
                int pos = this.holder.getBindingAdapterPosition();
                if(pos != -1) {
                    SongListAdapter adapter = (SongListAdapter) this.adapter;
                    MusicItemActionHandler callback = (MusicItemActionHandler)adapter.callback;
                    // With no callback set, the click does nothing.
                    if(callback != null) {
                        callback.invoke(adapter.items.get(pos), pos);
                    }
                }

                return;
            }
            default: {
                int pos = this.holder.getBindingAdapterPosition();
                if(pos != -1) {
                    SongListAdapter adapter = (SongListAdapter) this.adapter;
                    // A non-zero mode calls host instead of callback, with the same item and
                    // position.
                    MusicItemActionHandler host = (MusicItemActionHandler)adapter.host;
                    if(host != null) {
                        host.invoke(adapter.items.get(pos), pos);
                    }
                }

                return;
            }
        }
    }

    private void onItemClick(View view) {
        switch (this.mode) {
            case 0:
                PlayQueueAdapter adapter = (PlayQueueAdapter) this.adapter;
                PlayQueueItem item = (PlayQueueItem) this.item;
                adapter.playListener.invoke(item, this.position);
                return;
            case 1:
                LocalSongAdapter adapter2 = (LocalSongAdapter) this.adapter;
                PlaylistSongItem item2 = (PlaylistSongItem) this.item;
                adapter2.onAction.invoke(item2, this.position);
                return;
            default:
                MultiTypeAdapter adapter3 = (MultiTypeAdapter) this.adapter;
                QualityOption item3 = (QualityOption) this.item;
                // Walks every option with a running index. throwIndexOverflow fires only if the
                // index wraps past Integer.MAX_VALUE. isSelected becomes true only at
                // this.position, so with position 2 of four options the flags end as false, false,
                // true, false.
                Iterator iterator = adapter3.items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    QualityOption qualityOption = (QualityOption) next;
                    qualityOption.isSelected = index == this.position;
                    index = nextIndex;
                }
                // Redraws every row so both the old and the new selection update, before the
                // callback learns of the pick.
                adapter3.notifyDataSetChanged();
                ((QualitySelectCallback) adapter3.clickListener).invoke(item3);
                return;
        }
    }

    /**
     * Fixes mode at 2, so onItemClick takes the quality-option branch.
     */
    public ItemClickListener(MultiTypeAdapter multiTypeAdapter, int position, QualityOption item) {
        this.mode = 2;
        this.holder = null;
        this.adapter = multiTypeAdapter;
        this.position = position;
        this.item = item;
    }
}
