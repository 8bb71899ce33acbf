package app.search;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import s1.K_2;
import s1.O_2;

public final class ResultScrollListener extends O_2 {
    // kind 0 pages search results; any other kind updates a fast scroller
    public final int kind;
    public final Object target;

    public ResultScrollListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(RecyclerView recyclerView, int i, int dy) {
        switch (this.kind) {
            case 0:
                {
                    HomeFragment fragment = (HomeFragment) this.target;
                    K_2 lm = recyclerView.getLayoutManager();
                    LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
                    // Only downward scrolls load more, and only while isLoading is false and
                    // hasMore is true. The next page is requested within 3 items of the end:
                    // visible 5 + first 20 = 25 >= 28 - 3.
                    if (llm != null && dy > 0) {
                        int visibleItemCount = llm.v();
                        int totalItemCount = llm.F();
                        int firstVisibleItemPosition = llm.Q0();
                        if (!fragment.isLoading && fragment.hasMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount - 3) {
                            Log.d("HomeFragment", "触发NetEase加载更多，当前页: " + fragment.pageIndex);
                            fragment.loadSearchPage(fragment.currentQuery, "NetEase", true);
                        }
                    }
                    return;
                }
            default:
                {
                    s1.j_2 scroller = (s1.j_2) this.target;
                    int horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                    int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                    int threshold = scroller.a;
                    int verticalScrollRange = scroller.s.computeVerticalScrollRange();
                    int height = scroller.r;
                    // A bar is enabled only if the content exceeds the view and the view is at
                    // least threshold long.
                    scroller.t = verticalScrollRange - height > 0 && height >= threshold;
                    int horizontalScrollRange = scroller.s.computeHorizontalScrollRange();
                    int width = scroller.q;
                    boolean enoughToScrollHorizontal = horizontalScrollRange - width > 0 && width >= threshold;
                    scroller.u = enoughToScrollHorizontal;
                    boolean enoughToScrollVertical = scroller.t;
                    // With neither bar needed, the state is reset to 0 unless it is already 0.
                    if (!enoughToScrollVertical && !enoughToScrollHorizontal) {
                        if (scroller.v != 0) {
                            scroller.j(0);
                        }
                        return;
                    }
                    if (enoughToScrollVertical) {
                        float f = height;
                        // Thumb centre: height 1000, range 4000, offset 0 gives (500 + 0) * 1000 /
                        // 4000 = 125. Length is 1000 * 1000 / 4000 = 250, capped at height.
                        scroller.l = (int) ((((f / 2.0f) + verticalScrollOffset) * f) / verticalScrollRange);
                        scroller.k = Math.min(height, (height * height) / verticalScrollRange);
                    }
                    if (scroller.u) {
                        float f2 = width;
                        scroller.o = (int) ((((f2 / 2.0f) + horizontalScrollOffset) * f2) / horizontalScrollRange);
                        scroller.n = Math.min(width, (width * width) / horizontalScrollRange);
                    }
                    int state = scroller.v;
                    // Only states 0 and 1 move to 1; any other state is left as is.
                    if (state == 0 || state == 1) {
                        scroller.j(1);
                    }
                    return;
                }
        }
    }
}
