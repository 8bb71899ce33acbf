/*
 * On a long press of a playlist song row, copies the PlaylistSongItem into a CommonSongItem and
 * opens a ClickState dialog with the dialog_objectset layout. A SongDialogBinder fills the
 * dialog's content and is given the position, mode 0, the dialog itself, the context, the copy,
 * the original item and the adapter. The dialog is shown through the host activity's support
 * fragment manager under the tag "ThemeDialog".
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.ClickState;
import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistSongLongClickListener implements View.OnLongClickListener {
    public final LocalSongAdapter adapter;
    public final PlaylistSongItem item;
    public final int position;
    public final SongCardViewHolder holder;

    /**
     * The fields are captured when the row is bound and are final, so position is not refreshed if
     * the list changes before the long press.
     */
    public PlaylistSongLongClickListener(PlaylistSongItem playlistSongItem, SongCardViewHolder songCardViewHolder, int i, LocalSongAdapter localSongAdapter) {
        this.item = playlistSongItem;
        this.holder = songCardViewHolder;
        this.position = i;
        this.adapter = localSongAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        PlaylistSongItem playlistSongItem = this.item;
        String name = playlistSongItem.name;
        String id = playlistSongItem.id;
        Log.d("PlaylistSongAdapter", "Item long clicked: " + name + " (" + id + ")");
        // A null cover becomes "" for the CommonSongItem. The other fields are passed unchanged.
        CommonSongItem songInfo = new CommonSongItem(id, name, this.item.artist, this.item.cover == null ? "" : this.item.cover, this.item.route);
        SongCardViewHolder songLocalSongAdapterHolder = this.holder;

        Context context = songLocalSongAdapterHolder.itemView.getContext();

        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int position = this.position;

        LocalSongAdapter adapter = this.adapter;
        PlaylistSongItem process = this.item;
        ClickState dialog = ClickState.newInstance();
        dialog.layoutId = R.layout.dialog_objectset;
        dialog.viewBinder = new SongDialogBinder(position, 0, dialog, context, songInfo, process, adapter);
        // Only an AppCompatActivity context can host the dialog. Otherwise an error is logged and nothing is
        // shown.
        AppCompatActivity activity = null;

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;

        }
        if (activity != null) {
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            dialog.show(manager, "ThemeDialog");
        } else {
            Log.e("PlaylistSongAdapter", "Context is not FragmentActivity, cannot show dialog");
        }

        // Returning true consumes the long press even when no dialog could be shown, so Android
        // does not also deliver a click to the row.
        return true;
    }
}
