/*
 * Handles a click by calling dismiss on the ClickState and then asking for confirmation in a
 * Material alert dialog. Mode 0 confirms removing a PlaylistSongItem through a LocalSongAdapter;
 * any other mode confirms removing a RecordItem through a MultiTypeAdapter. The removal itself is
 * handed to RemoveConfirmListener on the positive button, together with the adapter, the item and
 * the stored position. The negative button only gets a DismissClickListener.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickState;
import app.playlist.CommonUtils;
import app.playlist.DismissClickListener;

public final class DeleteSongClickListener
implements View.OnClickListener {
    public final int mode;
    public final Context context;
    /**
     * item and target are cast by mode: CommonSongItem and PlaylistSongItem for mode 0, SongItem
     * and RecordItem otherwise. A mismatch throws ClassCastException on click, not at
     * construction.
     */
    public final Object item;
    public final int position;
    public final Object target;
    public final RecyclerView.Adapter owner;
    public final ClickState listener;

    /**
     * Parameter order differs from field order: object becomes target and adapter becomes owner.
     */
    public DeleteSongClickListener(int position, int mode, ClickState clickState, Context context, Object item, Object object, RecyclerView.Adapter adapter) {
        this.mode = mode;
        this.item = item;
        this.listener = clickState;
        this.context = context;
        this.target = object;
        this.position = position;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        switch (this.mode) {
            case 0: {
                CommonSongItem item = (CommonSongItem)this.item;
                PlaylistSongItem playlistSongItem = (PlaylistSongItem)this.target;
                LocalSongAdapter localSongAdapter = (LocalSongAdapter)this.owner;
                // The log names item while the dialog message names target; the two can be
                // different objects.
                Log.d((String)"PlaylistSongAdapter", (String)"\u4ece\u6b4c\u5355\u4e2d\u5220\u9664\u6309\u94ae\u88ab\u70b9\u51fb: ".concat(item.name));
                // dismiss runs before the dialog is built, so the earlier UI is gone whether or
                // not the user confirms.
                this.listener.dismiss();
                context = this.context;
                MaterialAlertDialogBuilder b2 = new MaterialAlertDialogBuilder(context).setTitle("\u4ece\u6b4c\u5355\u4e2d\u5220\u9664");
                String string = CommonUtils.concatThree("\u786e\u5b9a\u8981\u4ece\u6b4c\u5355\u4e2d\u5220\u9664\u300c", playlistSongItem.name, "\u300d\u5417\uff1f");
                b2.setMessage(string);
                b2.setNegativeButton("\u53d6\u6d88", new DismissClickListener(7));
                // The position is the one captured at construction. Nothing is removed unless the
                // positive button is clicked.
                RemoveConfirmListener removeConfirmListener = new RemoveConfirmListener(localSongAdapter, playlistSongItem, this.position, context, 2);
                b2.setPositiveButton("\u5220\u9664", removeConfirmListener);
                b2.show();
                return;
            }
        }
        // Every mode other than 0 lands here, and uses the four-argument RemoveConfirmListener
        // constructor.
        SongItem downloadInfo = (SongItem)this.item;
        RecordItem songInfo = (RecordItem)this.target;
        MultiTypeAdapter recordSongAdapter = (MultiTypeAdapter)this.owner;
        Log.d((String)"RecordSongAdapter", (String)"\u4ece\u8bb0\u5f55\u4e2d\u79fb\u9664\u6309\u94ae\u88ab\u70b9\u51fb: ".concat(downloadInfo.name));
        this.listener.dismiss();
        context = this.context;
        MaterialAlertDialogBuilder b2 = new MaterialAlertDialogBuilder(context).setTitle("\u4ece\u8bb0\u5f55\u4e2d\u79fb\u9664");
        String string = CommonUtils.concatThree("\u786e\u5b9a\u8981\u5c06\u300c", songInfo.name, "\u300d\u4ece\u64ad\u653e\u8bb0\u5f55\u4e2d\u79fb\u9664\u5417\uff1f\n\n\u6b64\u64cd\u4f5c\u4e0d\u4f1a\u5220\u9664\u97f3\u9891\u6587\u4ef6\u3002");
        b2.setMessage(string);
        b2.setNegativeButton("\u53d6\u6d88", new DismissClickListener(9));
        RemoveConfirmListener removeConfirmListener = new RemoveConfirmListener(context, songInfo, recordSongAdapter, this.position);
        b2.setPositiveButton("\u79fb\u9664", removeConfirmListener);
        b2.show();
    }
}
