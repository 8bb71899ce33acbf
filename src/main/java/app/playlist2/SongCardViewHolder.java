package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holder for a song card row. All six views are looked up once at creation, and each id must
 * resolve to the view type it is cast to, or construction throws ClassCastException.
 */
public final class SongCardViewHolder extends s1.c0_2 {
    public final ShapeableImageView coverImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CardView cardView;
    public final ImageView iconLeft;
    public final ImageView iconRight;

    public SongCardViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(2131361970);
        s3.e_2.d(findViewById, "findViewById(...)");
        coverImage = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131362255);
        s3.e_2.d(findViewById2, "findViewById(...)");
        titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131361877);
        s3.e_2.d(findViewById3, "findViewById(...)");
        subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362190);
        s3.e_2.d(findViewById4, "findViewById(...)");
        cardView = (CardView) findViewById4;
        View findViewById5 = view.findViewById(2131362135);
        s3.e_2.d(findViewById5, "findViewById(...)");
        iconLeft = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(2131362136);
        s3.e_2.d(findViewById6, "findViewById(...)");
        iconRight = (ImageView) findViewById6;
    }
}
