package s1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for RecyclerView.Adapter: the app's adapters implement a (item count), g (create a
 * holder) and f (bind one); c, d, e and a.e notify the list of changes.
 */
public abstract class C_2 extends RecyclerView.Adapter<c0_2> {
    public final Observable a = new Observable();

    public abstract int a();

    public abstract c0_2 g(ViewGroup parent);

    public abstract void f(c0_2 holder, int position);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final c0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent);
    }

    @Override
    public final void onBindViewHolder(c0_2 holder, int position) {
        f(holder, position);
    }

    public final void c() {
        notifyDataSetChanged();
    }

    public final void d(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public final void e(int position) {
        notifyItemRemoved(position);
    }

    /** The adapter's observers: e reports inserted items. */
    public final class Observable {
        public final void e(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }
}
