/*
 * Fills a shared song-menu layout inside a download record's sheet when the sheet inflates. It
 * hides the rows that do not apply to a download and relabels the delete row. The position, item,
 * adapter, dialog and context are handed unchanged to the delete listener, so the row it acts on
 * is the one the sheet was opened for.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.bm.ronglemini.R;

import app.dialog.ClickState;
import app.dialog.EventHandler;

/**
 * The long-press menu of a download record, in the sheet's stub: the song's name and artist and
 * one row that deletes the download (DeleteDownloadClickListener asks first).
 */
public final class DownloadMenuBinder implements EventHandler {
    public final int position;
    public final DownloadItem item;
    public final MultiTypeAdapter adapter;
    public final ClickState dialog;
    public final Context context;

    public DownloadMenuBinder(int position, DownloadItem item, MultiTypeAdapter adapter, ClickState dialog, Context context) {
        this.position = position;
        this.item = item;
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onViewInflated(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.mShadowStub);
        // The layout must be set before inflate(). A ViewStub inflates only once, so calling this
        // again on the same view throws.
        viewStub.setLayoutResource(R.layout.dialog_song_menu);
        View menu = viewStub.inflate();
        ((TextView) menu.findViewById(R.id.menu_title)).setText(this.item.name);
        ((TextView) menu.findViewById(R.id.menu_subtitle)).setText(this.item.artist);
        menu.findViewById(R.id.menu_download).setVisibility(View.GONE);
        menu.findViewById(R.id.menu_add_to_playlist).setVisibility(View.GONE);
        ((TextView) menu.findViewById(R.id.menu_delete_text)).setText("删除下载记录");
        menu.findViewById(R.id.menu_delete).setOnClickListener(new DeleteDownloadClickListener(this.position, this.item, this.adapter, this.dialog, this.context));
    }
}
