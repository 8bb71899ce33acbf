/*
 * Caches the six child views of a song card row when the holder is created, so binding code reads
 * the fields instead of searching the view tree each time.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.google.android.material.imageview.ShapeableImageView;
import kotlin.jvm.internal.Intrinsics;

public final class SongCardViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView coverImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CardView cardView;
    public final ImageView iconLeft;
    public final ImageView iconRight;

    public SongCardViewHolder(View view) {
        super(view);

        // Each lookup goes through checkNotNullExpressionValue, so a layout missing any of these
        // ids fails in the constructor with a NullPointerException rather than later during
        // binding. The casts likewise fail here if an id names a view of another type.
        View findViewById = view.findViewById(R.id.imageCover);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        coverImage = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.cardContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        cardView = (CardView) findViewById4;
        View findViewById5 = view.findViewById(R.id.btnLike);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        // iconLeft holds the btnLike view and iconRight holds the btnMore view.
        iconLeft = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.btnMore);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        iconRight = (ImageView) findViewById6;
    }
}
