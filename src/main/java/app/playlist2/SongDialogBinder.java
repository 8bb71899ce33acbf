/*
 * Builds the song long-press menu inside a sheet. onViewInflated inflates one layout into the stub
 * and fills the title and artist. Depending on the mode it either hides the download and add rows
 * or wires them, and it attaches a removal listener in both modes.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;

import app.dialog.ClickState;
import app.dialog.EventHandler;

/**
 * The long-press menu of a song row, in the sheet's stub. Mode 0 is a playlist song (item its
 * CommonSongItem, target the PlaylistSongItem, adapter the LocalSongAdapter) and offers removal
 * from the playlist. Any other mode is a play record (item a SongItem copy, target the RecordItem,
 * adapter the MultiTypeAdapter) and offers download, add to playlist and removal from the records.
 * The remove row hands all seven arguments on to DeleteSongClickListener.
 */
public final class SongDialogBinder implements EventHandler {
    /**
     * position is not read here; it is only passed on to the removal listener.
     */
    public final int position;
    public final int mode;
    public final ClickState dialog;
    public final Context context;
    /**
     * item and target are untyped. Mode 0 casts target and every other mode casts item, so passing
     * the wrong pair for a mode throws ClassCastException.
     */
    public final Object item;
    public final Object target;
    public final RecyclerView.Adapter adapter;

    public SongDialogBinder(int position, int mode, ClickState dialog, Context context, Object item, Object target, RecyclerView.Adapter adapter) {
        this.position = position;
        this.mode = mode;
        this.dialog = dialog;
        this.context = context;
        this.item = item;
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public final void onViewInflated(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.mShadowStub);
        // The same one-time stub rule applies: this method must run once per sheet view.
        viewStub.setLayoutResource(R.layout.dialog_song_menu);
        View menu = viewStub.inflate();
        TextView title = (TextView) menu.findViewById(R.id.menu_title);
        TextView subtitle = (TextView) menu.findViewById(R.id.menu_subtitle);
        View downloadRow = menu.findViewById(R.id.menu_download);
        View addRow = menu.findViewById(R.id.menu_add_to_playlist);
        TextView deleteText = (TextView) menu.findViewById(R.id.menu_delete_text);
        if (this.mode == 0) {
            PlaylistSongItem song = (PlaylistSongItem) this.target;
            title.setText(song.name);
            subtitle.setText(song.artist);
            // GONE, unlike INVISIBLE, takes the rows out of the layout, so no empty gap is left
            // above the remove row.
            downloadRow.setVisibility(View.GONE);
            addRow.setVisibility(View.GONE);
            deleteText.setText("从歌单中删除");
        } else {
            SongItem song = (SongItem) this.item;
            title.setText(song.name);
            subtitle.setText(song.artist);
            // Both rows use one listener class and differ only in the last argument: 2 for
            // download and 3 for adding to a playlist.
            downloadRow.setOnClickListener(new SongActionListener(song, this.context, this.dialog, 2));
            addRow.setOnClickListener(new SongActionListener(song, this.context, this.dialog, 3));
            deleteText.setText("从播放记录中移除");
        }
        // This is wired after the branch, so the remove row works in both modes and gets every
        // field unchanged.
        menu.findViewById(R.id.menu_delete).setOnClickListener(new DeleteSongClickListener(this.position, this.mode, this.dialog, this.context, this.item, this.target, this.adapter));
    }
}
