/*
 * Caches one song row's views and sets the row's three click listeners once, when the holder is
 * made. Each listener gets only the holder, the adapter and a mode number, so no row position is
 * fixed when the listeners are created.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.playlist.ClickHandler;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the five child views of one song row. The constructor wires three click targets: the row
 * to ItemClickListener mode 0, the action button to ClickHandler mode 2, and the menu button to
 * ItemClickListener mode 1.
 */
public final class MusicItemHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView coverView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView actionView;
    public final ImageView menuView;

    public MusicItemHolder(final SongListAdapter adapter, final View view) {
        super(view);
        // Each lookup goes through Intrinsics.checkNotNullExpressionValue with the text "findViewById(...)" before its cast.
        View cover = view.findViewById(R.id.imageCover);
        // A missing id throws a NullPointerException with that text right here, instead of a cast
        // failing later on.
        Intrinsics.checkNotNullExpressionValue(cover, "findViewById(...)");
        this.coverView = (ShapeableImageView)cover;
        View title = view.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView)title;
        View subtitle = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleView = (TextView)subtitle;
        View actionButton = view.findViewById(R.id.btnMore);
        Intrinsics.checkNotNullExpressionValue(actionButton, "findViewById(...)");
        this.actionView = (ImageView)actionButton;
        // menuView is bound to the btnLike view and actionView to the btnMore view. The layout
        // ids, not the field names, decide which button opens which action.
        View menuButton = view.findViewById(R.id.btnLike);
        Intrinsics.checkNotNullExpressionValue(menuButton, "findViewById(...)");
        this.menuView = (ImageView)menuButton;
        view.setOnClickListener(new ItemClickListener(this, adapter, 0));
        // Listeners go on the same View objects stored in actionView and menuView, so swapping a
        // field's view also needs its listener moved.
        actionButton.setOnClickListener(new ClickHandler(this, adapter, view, 2));
        menuButton.setOnClickListener(new ItemClickListener(this, adapter, 1));
    }
}
