/*
 * View holder with two text views looked up once when the row is created.
 */
package app.playlist2;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;

public final class TextPairHolder extends RecyclerView.ViewHolder {

    public final TextView primaryText;
    public final TextView secondaryText;

    public TextPairHolder(View itemView) {
        super(itemView);
        // primaryText comes from text_name2 and secondaryText from text_name; both casts are
        // unchecked.
        View primaryView = itemView.findViewById(R.id.text_name2);
        this.primaryText = (TextView) primaryView;
        View secondaryView = itemView.findViewById(R.id.text_name);
        this.secondaryText = (TextView) secondaryView;
    }
}
