/*
 * Long-press handler for song rows that opens an options dialog, in one of two modes set by the
 * caller. Mode 0 takes a DownloadItem and a MultiTypeAdapter and binds a DownloadMenuBinder; any
 * other mode takes a RecordItem, copies it into a SongItem and binds a SongDialogBinder. Both
 * build a ClickState on the same layout and show it through the activity's fragment manager.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.bm.ronglemini.R;

import app.dialog.ClickState;

public final class SongLongClickListener implements View.OnLongClickListener {
    /**
     * Decides the casts below: item and adapter must be of the types that mode expects, or
     * onLongClick throws ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * The row position at the time the listener was built, passed on to the dialog binder.
     */
    public final int position;

    public SongLongClickListener(int position, int mode, Object item, RecyclerView.Adapter adapter) {
        this.mode = mode;
        this.item = item;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.mode) {
            case 0:
                DownloadItem item = (DownloadItem) this.item;
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.adapter;
                Log.d("DownloadSongAdapter", "长按歌曲: ".concat(item.name));
                Context context2 = v.getContext();
                // The layout and binder are assigned on the instance before it is shown.
                final ClickState dialog = ClickState.newInstance();
                dialog.layoutId = R.layout.dialog_objectset;
                dialog.viewBinder = new DownloadMenuBinder(this.position, item, adapter, dialog, context2);
                AppCompatActivity activity;
                // Without an AppCompatActivity context no dialog appears and only an error is logged. The long
                // press is still consumed.
                if (context2 instanceof AppCompatActivity) {
                    activity = (AppCompatActivity) context2;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    dialog.show(activity.getSupportFragmentManager(), "DownloadDialog");
                } else {
                    Log.e("DownloadSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                }
                // Returning true stops the press from also counting as a click.
                return true;
            default:
                RecordItem item2 = (RecordItem) this.item;
                MultiTypeAdapter adapter2 = (MultiTypeAdapter) this.adapter;
                String name = item2.name;
                String artist = item2.artist;
                String id = item2.id;
                int playCount = item2.number;
                Log.d("RecordSongAdapter", "长按条目: " + name + " - " + artist + " (ID: " + id + ", 播放次数: " + playCount + ")");
                // The record is copied into a SongItem for the dialog, and playCount is
                // dropped. The original item and adapter travel alongside.
                SongItem info = new SongItem(id, name, artist, item2.cover, item2.route);
                Context context3 = v.getContext();
                final ClickState dialog2 = ClickState.newInstance();
                dialog2.layoutId = R.layout.dialog_objectset;
                int pos = this.position;
                dialog2.viewBinder = new SongDialogBinder(pos, 1, dialog2, context3, info, item2, adapter2);
                AppCompatActivity activity2;
                // Same context rule as mode 0: no dialog without an AppCompatActivity, and the
                // press is still consumed.
                if (context3 instanceof AppCompatActivity) {
                    activity2 = (AppCompatActivity) context3;
                } else {
                    activity2 = null;
                }
                if (activity2 != null) {
                    // The two modes show under different fragment tags.
                    dialog2.show(activity2.getSupportFragmentManager(), "ThemeDialog");
                } else {
                    Log.e("RecordSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                }
                return true;
        }
    }
}
