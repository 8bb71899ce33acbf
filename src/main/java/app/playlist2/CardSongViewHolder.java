/*
 * Holds the eight child views of one song card so they are looked up once per holder rather than
 * on every bind, and switches the favorite icon between two looks. The constructor resolves every
 * view eagerly and fails fast if one is absent; setHighlighted changes only favoriteButton's
 * drawable and tint, leaving all other views to the code that binds data.
 */
package app.playlist2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class CardSongViewHolder extends RecyclerView.ViewHolder {
    public final ImageView actionButton;
    public final CardView cardView;
    public final ImageView coverView;
    public final TextView durationView;
    public final View dividerView;
    public final ImageView favoriteButton;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * view must be the inflated card layout. Each id is looked up with findViewById and checked by
     * Intrinsics, so a missing id throws NullPointerException naming "findViewById(...)". The
     * result is then cast, so a view of the wrong type throws ClassCastException.
     */
    public CardSongViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.subtitleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.imageCover);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.coverView = (ImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.durationText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.durationView = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.dividerView);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        // dividerView is kept as a plain View with no cast, so the layout may use any view type
        // for R.id.dividerView.
        this.dividerView = viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.cardContainer);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.cardView = (CardView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.btnMore);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.actionButton = (ImageView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(R.id.btnLike);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.favoriteButton = (ImageView) viewFindViewById8;
    }

    /**
     * z4 true shows the filled icon and false the outline. Both branches set the drawable and the
     * tint, so calling this on a recycled holder fully replaces the earlier state.
     */
    public final void setHighlighted(boolean z4) {
        ImageView imageView = this.favoriteButton;
        if (z4) {
            imageView.setImageResource(R.drawable.ic_favorite);
            // -65536 is the ARGB int 0xFFFF0000, opaque red, and does not change with the theme.
            imageView.setImageTintList(ColorStateList.valueOf(-65536));
        } else {
            imageView.setImageResource(R.drawable.ic_favorite_border);
            // The tint comes from R.color.yumi_download, resolved with the context of this.itemView at
            // call time.
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), R.color.yumi_download)));
        }
    }
}
