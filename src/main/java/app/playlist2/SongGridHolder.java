package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Grid cell holder that looks up its four views once. If the layout lacks one of these ids, that
 * field is left null and fails only when used.
 */
public final class SongGridHolder extends s1.c0_2 {
   public final ShapeableImageView coverImage;
   public final ImageView icon;
   public final TextView titleView;
   public final TextView subtitleView;

   public SongGridHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(2131361970);
      this.coverImage = (ShapeableImageView) findViewById;
      View findViewById2 = itemView.findViewById(2131361911);
      this.icon = (ImageView) findViewById2;
      View findViewById3 = itemView.findViewById(2131362514);
      this.titleView = (TextView) findViewById3;
      View findViewById4 = itemView.findViewById(2131362521);
      this.subtitleView = (TextView) findViewById4;
   }
}
