/*
 * Scroll listener that pages search results. For kind 0 it treats target as a HomeFragment. On a
 * downward scroll of a LinearLayoutManager list, it asks the fragment for the next page when the
 * last visible item is within three of the end, the fragment has more pages and no load is
 * running. Other kinds do nothing.
 */
package app.search;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResultScrollListener extends RecyclerView.OnScrollListener {
    // kind 0 pages search results
    public final int kind;
    public final Object target;

    public ResultScrollListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int dy) {
        switch (this.kind) {
            case 0:
                {
                    HomeFragment fragment = (HomeFragment) this.target;
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
                    // dy > 0 limits paging to downward scrolls; other layout managers are ignored.
                    if (llm != null && dy > 0) {
                        int visibleItemCount = llm.getChildCount();
                        int totalItemCount = llm.getItemCount();
                        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                        // Example: 10 children shown from position 7 out of 20 items gives 17 >=
                        // 17, so loading starts; isLoading stops later scroll events from sending
                        // a second request.
                        if (!fragment.isLoading && fragment.hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount - 3) {
                            Log.d("HomeFragment", "触发NetEase加载更多，当前页: " + fragment.pageIndex);
                            fragment.searchNetEase(fragment.currentQuery, "NetEase", true);
                        }
                    }
                    return;
                }
        }
    }
}
