package app.playlist2;

import android.view.View;

import java.util.Iterator;

import app.quality.QualitySelectCallback;

/**
 * mode selects which adapter and item types the casts expect: 0 play queue, 1 local songs,
 * otherwise quality options. A mismatched pairing throws ClassCastException on click.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final s1.C_2 adapter;
    public final Object item;
    public final int position;

    public ItemClickListener(int position, int mode, Object item, s1.C_2 adapter) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        // position is the one captured at bind time and is not re-read on click.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlayQueueAdapter adapter = (PlayQueueAdapter) this.adapter;
                PlayQueueItem item = (PlayQueueItem) this.item;
                adapter.playListener.h(item, this.position);
                return;
            case 1:
                LocalSongAdapter adapter2 = (LocalSongAdapter) this.adapter;
                PlaylistSongItem item2 = (PlaylistSongItem) this.item;
                adapter2.onAction.h(item2, this.position);
                return;
            default:
                MultiTypeAdapter adapter3 = (MultiTypeAdapter) this.adapter;
                QualityOption item3 = (QualityOption) this.item;
                Iterator iterator = adapter3.items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        g3.j_2.B0();
                        throw null;
                    }
                    QualityOption qualityOption = (QualityOption) next;
                    // Only the option at the clicked position ends up selected and every other one
                    // is cleared. If position is outside the list, none is selected.
                    qualityOption.selected = index == this.position;
                    index = nextIndex;
                }
                // All selection flags are settled before the callback receives the clicked option.
                adapter3.c();
                ((QualitySelectCallback) adapter3.clickListener).b(item3);
                return;
        }
    }

    public ItemClickListener(MultiTypeAdapter multiTypeAdapter, int position, QualityOption item) {
        this.mode = 2;
        this.adapter = multiTypeAdapter;
        this.position = position;
        this.item = item;
    }
}
