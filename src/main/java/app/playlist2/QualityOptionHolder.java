/*
 * Caches the three views of one quality-option row so binding code can set the name, description
 * and check mark without lookups.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;
import recycler.ItemHolder;

/**
 * The fields are public final and set only in the constructor, so binding code reads them directly
 * and cannot swap one for another view.
 */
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
        View nameFound = view.findViewById(R.id.tv_quality_name);
        Intrinsics.checkNotNullExpressionValue(nameFound, "findViewById(...)");
        this.nameView = (TextView) nameFound;
        View descriptionFound = view.findViewById(R.id.tv_quality_desc);
        Intrinsics.checkNotNullExpressionValue(descriptionFound, "findViewById(...)");
        this.descriptionView = (TextView) descriptionFound;
        View checkFound = view.findViewById(R.id.iv_quality_check);
        Intrinsics.checkNotNullExpressionValue(checkFound, "findViewById(...)");
        this.checkIcon = (ImageView) checkFound;
    }
}
