package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import recycler.ItemHolder;

public final class SongViewHolder extends ItemHolder {
    public final ImageView coverView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Looks up the title, subtitle and cover views once so binding does not repeat findViewById. A
     * layout missing any of these ids fails here on the null check.
     */
    public SongViewHolder(View view) {
        super(view);
        View titleFound = view.findViewById(2131362516);
        Intrinsics.checkNotNullExpressionValue(titleFound, "findViewById(...)");
        this.titleView = (TextView) titleFound;
        View subtitleFound = view.findViewById(2131362515);
        Intrinsics.checkNotNullExpressionValue(subtitleFound, "findViewById(...)");
        this.subtitleView = (TextView) subtitleFound;
        View coverFound = view.findViewById(2131362156);
        Intrinsics.checkNotNullExpressionValue(coverFound, "findViewById(...)");
        this.coverView = (ImageView) coverFound;
    }
}
