/*
 * Opens a song's options sheet when its row is long-pressed. It logs the song, takes the row's
 * context, builds a new ClickState with the dialog_objectset layout and a SongSheetBinder, and
 * shows it through the host activity's support fragment manager. The two branches differ only in
 * the holder cast, the log tag and the binder's last argument.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickState;
import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-press handler for song rows. kind 0 means a LikedSongViewHolder row from the liked list, and
 * any other kind a SearchSongHolder row.
 */
public final class SongItemLongClickListener implements View.OnLongClickListener {


    public final SongItem song;
    /**
     * The holder must be the class that kind implies, or the cast in onLongClick throws
     * ClassCastException.
     */
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public SongItemLongClickListener(SongItem song, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            // The default label comes first, so every kind except 0 runs this block. It returns
            // before case 0, so nothing falls through.
            default:

            SongItem song = this.song;
            Log.d("SongAdapter", "Item long clicked: " + song.name + " (" + song.id + ")");
            SearchSongHolder searchSongHolder = (SearchSongHolder) this.holder;
            Context context = searchSongHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            SongItem f = this.song;
            // A fresh dialog is created on every long press, and its binder is given that same
            // dialog instance.
            ClickState dialog = ClickState.newInstance();
            dialog.layoutId = R.layout.dialog_objectset;
            // The last SongSheetBinder argument is 9 for this list and 2 for liked songs.
            dialog.viewBinder = new SongSheetBinder(f, context, dialog, 9);
                AppCompatActivity activity = null;

            // The check fails for any context that is not the activity itself, including a wrapper
            // around one, so such rows log an error instead of showing the sheet.
            if (context instanceof AppCompatActivity) {
                activity = (AppCompatActivity) context;
            }
            // Without an AppCompatActivity host no dialog is shown, but true is still returned and the long
            // press is consumed.
            if (activity != null) {
                androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
                // Both branches use the "ThemeDialog" tag.
                dialog.show(manager, "ThemeDialog");
            } else {
                Log.e("SongAdapter", "Context is not FragmentActivity, cannot show dialog");
            }

            return true;

            // Same steps as the block above, using the liked-list holder, log tag and binder code.
            case 0:

                SongItem song0 = this.song;
                Log.d("LikedSongAdapter", "Item long clicked: " + song0.name + " (" + song0.id + ")");
                LikedSongViewHolder holder0 = (LikedSongViewHolder) this.holder;
                Context context0 = holder0.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context0, "getContext(...)");
                SongItem song1 = this.song;




                ClickState dialog0 = ClickState.newInstance();
                dialog0.layoutId = R.layout.dialog_objectset;
                dialog0.viewBinder = new SongSheetBinder(song1, context0, dialog0, 2);
                AppCompatActivity hostActivity = null;

                if (context0 instanceof AppCompatActivity) {
                    hostActivity = (AppCompatActivity) context0;
                }

                if (hostActivity != null) {
                    androidx.fragment.app.FragmentManager manager = hostActivity.getSupportFragmentManager();
                    dialog0.show(manager, "ThemeDialog");
                } else {
                    Log.e("LikedSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                }

                // Returning true consumes the long press, even when no dialog was shown.
                return true;

        }
    }
}
