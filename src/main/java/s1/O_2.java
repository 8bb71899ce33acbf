package s1;

import androidx.recyclerview.widget.RecyclerView;

/** Stands for RecyclerView.OnScrollListener: the app's listeners implement b, which onScrolled hands on to. */
public abstract class O_2 extends RecyclerView.OnScrollListener {
    public abstract void b(RecyclerView recyclerView, int dx, int dy);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
