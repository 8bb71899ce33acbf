/*
 * Binds one search-result row. The constructor looks up five child views once, checks that each
 * exists and keeps them in final fields, so binding code reuses them without repeated lookups. The
 * static setHighlighted later restyles only the favorite button, driven by a boolean.
 */
package app.playlist2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

/**
 * A smaller row holder with five views. The layout must hold each id with the listed type, or the
 * matching cast throws ClassCastException during construction.
 */
public final class SearchSongHolder extends RecyclerView.ViewHolder {
    /**
     * All five fields are final and set once in the constructor, so a holder stays tied to the
     * views of the row it was built with.
     */
    public final ImageView actionButton;
    public final ImageView coverView;
    public final ImageView favoriteButton;
    public final TextView subtitleView;
    public final TextView titleView;

    public SearchSongHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.titleText);
        // This throws when the layout lacks the id, before the cast below runs, so a missing view
        // fails at construction rather than later during binding.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.subtitleText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.subtitleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.imageCover);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.coverView = (ImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.btnLike);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.favoriteButton = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.btnMore);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.actionButton = (ImageView) viewFindViewById5;
    }

    /**
     * This is a static form of CardSongViewHolder.setHighlighted. True shows ic_favorite tinted
     * 0xFFFF0000 (opaque red), and false shows ic_favorite_border tinted with
     * R.color.yumi_download. Both icon and tint are set every time, so recycled holders carry no
     * state over.
     */
    public static final void setHighlighted(SearchSongHolder searchSongHolder, boolean z4) {
        // A null holder throws NullPointerException here, before either branch runs.
        ImageView imageView = searchSongHolder.favoriteButton;
        if (z4) {
            imageView.setImageResource(R.drawable.ic_favorite);
            imageView.setImageTintList(ColorStateList.valueOf(-65536));
        } else {
            imageView.setImageResource(R.drawable.ic_favorite_border);
            // The color is resolved through the row's own context on every call, so it follows
            // that context's current resources.
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(searchSongHolder.itemView.getContext(), R.color.yumi_download)));
        }
    }
}
