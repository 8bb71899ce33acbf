package app.playlist2;

import android.view.View;

import app.localmusic.MusicItemActionHandler;

/**
 * Mode 0 is the whole-row click and goes to adapter.callback. Any other mode goes to adapter.host.
 */
public final class ItemClickListener implements View.OnClickListener {
    // 0: whole row click, otherwise the menu button.
    public final int              mode;
    public final SongViewHolder3  holder;
    public final SongListAdapter  adapter;

    public ItemClickListener(final SongViewHolder3 holder, final SongListAdapter adapter, final int mode) {
        this.mode    = mode;
        this.holder  = holder;
        this.adapter = adapter;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                int pos = this.holder.b();
                // A position of -1 is skipped. Any other value is used directly as an index into
                // adapter.items.
                if(pos != -1) {
                    SongListAdapter adapter = this.adapter;
                    MusicItemActionHandler callback = (MusicItemActionHandler)adapter.callback;
                    // If no handler is set, the click does nothing.
                    if(callback != null) {
                        callback.invoke(adapter.items.get(pos), pos);
                    }
                }

                return;
            }
            default: {
                int pos = this.holder.b();
                if(pos != -1) {
                    SongListAdapter adapter = this.adapter;
                    MusicItemActionHandler host = (MusicItemActionHandler)adapter.host;
                    if(host != null) {
                        host.invoke(adapter.items.get(pos), pos);
                    }
                }

                return;
            }
        }
    }
}
