/*
 * Holds the six views of one item_song_card row, found once when the holder is created so every
 * later bind reuses them. Each lookup is checked for null, so a layout missing one of these ids
 * fails at creation instead of during binding.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bm.ronglemini.R;

import kotlin.jvm.internal.Intrinsics;

import recycler.ItemHolder;

public final class LikedSongViewHolder extends ItemHolder {
    public final TextView nameText;
    public final TextView artistText;
    public final ImageView coverImage;
    public final CardView sourceCard;
    public final ImageView playButton;
    public final ImageView moreButton;

    public LikedSongViewHolder(View view) {
        super(view);
        // Each cast assumes the id names a view of that type; a mismatch throws ClassCastException
        // here.
        View findViewById = view.findViewById(R.id.song_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.song_artist);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.artistText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.song_cover);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.coverImage = (ImageView) findViewById3;
        // The badge uses the id source_card_liked, and remove_button is kept as moreButton, which
        // LikedSongAdapter gives an ActionClickListener.
        View findViewById4 = view.findViewById(R.id.source_card_liked);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.sourceCard = (CardView) findViewById4;
        View findViewById5 = view.findViewById(R.id.play_button);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.playButton = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.remove_button);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.moreButton = (ImageView) findViewById6;
    }
}
