/*
 * Holds the title TextView of a header row, found once by R.id.title; a layout without that id
 * fails in the constructor with a NullPointerException.
 */
package app.playlist2;

import android.view.View;
import android.widget.TextView;
import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        titleView = (TextView) findViewById;
    }
}
