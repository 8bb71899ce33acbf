package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import recycler.ItemHolder;

public final class QualityOptionHolder extends ItemHolder {
    public final ImageView checkIcon;
    public final TextView descriptionView;
    public final TextView nameView;

    /**
     * Looks up the name, description and check views once, so binding needs no findViewById. A
     * layout missing any of these ids fails here on the null check.
     */
    public QualityOptionHolder(View view) {
        super(view);
        View nameFound = view.findViewById(2131362516);
        Intrinsics.checkNotNullExpressionValue(nameFound, "findViewById(...)");
        this.nameView = (TextView) nameFound;
        View descriptionFound = view.findViewById(2131362515);
        Intrinsics.checkNotNullExpressionValue(descriptionFound, "findViewById(...)");
        this.descriptionView = (TextView) descriptionFound;
        View checkFound = view.findViewById(2131362156);
        Intrinsics.checkNotNullExpressionValue(checkFound, "findViewById(...)");
        this.checkIcon = (ImageView) checkFound;
    }
}
