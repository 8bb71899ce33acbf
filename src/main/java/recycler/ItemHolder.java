/*
 * Abstract RecyclerView holder that only passes its item view on to ViewHolder, so list adapters
 * can subclass it for their rows.
 */
package recycler;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for RecyclerView.ViewHolder under the name the liked and local lists use; it is the same
 * holder as the other lists use, so adapters on RecyclerView.Adapter take it too.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
