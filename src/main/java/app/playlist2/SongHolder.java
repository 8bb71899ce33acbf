/*
 * Finds a song row's child views by id once per holder. setLiked switches the like button between
 * a filled icon tinted red and an outlined icon tinted with a theme color. It sets both the icon
 * and the tint each time, so a recycled row never keeps the previous row's state.
 */
package app.playlist2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.bm.ronglemini.R;
import androidx.recyclerview.widget.RecyclerView;

public final class SongHolder extends RecyclerView.ViewHolder {
   public final TextView titleView;
   public final TextView subtitleView;
   public final ImageView coverImage;
   /**
    * countView is the durationText view; MultiTypeAdapter writes the route name into it for
    * download rows.
    */
   public final TextView countView;
   /**
    * The divider child view found by id; the row root passed to the constructor stays in the
    * base holder.
    */
   public final View dividerView;
   public final ImageView likeButton;
   public final ImageView moreButton;
   /**
    * The cardContainer view, used as the colored source badge.
    */
   public final CardView sourceCard;

   public SongHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.titleText);
      this.titleView = (TextView) findViewById;
      View findViewById2 = itemView.findViewById(R.id.subtitleText);
      this.subtitleView = (TextView) findViewById2;
      View findViewById3 = itemView.findViewById(R.id.imageCover);
      this.coverImage = (ImageView) findViewById3;
      View findViewById4 = itemView.findViewById(R.id.durationText);
      this.countView = (TextView) findViewById4;
      View findViewById5 = itemView.findViewById(R.id.dividerView);
      this.dividerView = findViewById5;
      View findViewById6 = itemView.findViewById(R.id.cardContainer);
      this.sourceCard = (CardView) findViewById6;
      View findViewById7 = itemView.findViewById(R.id.btnMore);
      this.moreButton = (ImageView) findViewById7;
      View findViewById8 = itemView.findViewById(R.id.btnLike);
      this.likeButton = (ImageView) findViewById8;
   }

   public final void setLiked(boolean liked) {
      ImageView button = this.likeButton;
      if (liked) {
         button.setImageResource(R.drawable.ic_favorite);
         // -65536 is 0xFFFF0000, opaque red as an ARGB int.
         ColorStateList tint = ColorStateList.valueOf(-65536);
         button.setImageTintList(tint);
      } else {
         button.setImageResource(R.drawable.ic_favorite_border);
         // The unliked color is resolved from resources through the row's context on every call,
         // so it follows the current theme.
         ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this.itemView.getContext(), R.color.yumi_download));
         button.setImageTintList(tint);
      }
   }
}
