package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playlist.CommonUtils;
import app.search.HomeFragment;

/**
 * A UI-thread step chosen by kind. Kind 2 (target HomeFragment) ends a failed search: the loading
 * indicator is hidden, the next page may load again, and a failure tip is shown.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            HomeFragment fragment = (HomeFragment) target;
            fragment.isLoading = false;
            View loadingView = fragment.searchBarView;
            if (loadingView != null) {
                HomeFragment.fadeView(loadingView, false);
            }
            Context context = fragment.getContext();
            if (context != null) {
                View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText("搜索失败，请稍后重试");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) toastView.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, toastView);
            }
        }
    }
}
