package recycler;

import android.view.View;

/**
 * Stands for RecyclerView.ViewHolder under the name the liked and local lists use; it is the same
 * holder as s1.c0_2, so adapters on s1.C_2 take it too.
 */
public abstract class ItemHolder extends s1.c0_2 {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
