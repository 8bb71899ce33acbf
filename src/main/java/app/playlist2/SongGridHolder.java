/*
 * Looks up a playlist grid cell's cover, more button, name and count views once, when the holder
 * is created, so binding code can read the fields directly.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SongGridHolder extends RecyclerView.ViewHolder {
   public final ShapeableImageView coverImage;
   public final ImageView icon;
   public final TextView titleView;
   public final TextView subtitleView;

   public SongGridHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.imageCover);
      this.coverImage = (ShapeableImageView) findViewById;
      View findViewById2 = itemView.findViewById(R.id.btn_playlist_more);
      // Although named icon, this field is the more button, btn_playlist_more.
      this.icon = (ImageView) findViewById2;
      View findViewById3 = itemView.findViewById(R.id.tv_playlist_name);
      this.titleView = (TextView) findViewById3;
      View findViewById4 = itemView.findViewById(R.id.tv_playlist_count);
      // subtitleView is the tv_playlist_count view.
      this.subtitleView = (TextView) findViewById4;
   }
}
