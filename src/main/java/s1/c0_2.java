package s1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stands for RecyclerView.ViewHolder: a is the item view, b() the adapter position. */
public abstract class c0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public c0_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return getBindingAdapterPosition();
    }
}
