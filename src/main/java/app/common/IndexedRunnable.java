/*
 * A Runnable posted to the UI thread whose kind picks the step; only kind 2 does anything here,
 * and it casts the target to HomeFragment. That step clears the fragment's loading flag, fades out
 * the loading view if there is one, and builds a small failure toast from layout_small_toast.
 */
package app.common;

import com.bm.ronglemini.R;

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
            // The flag is cleared before any view work, so a missing view or context still leaves
            // loading enabled again.
            fragment.isLoading = false;
            View loadingView = fragment.loadingView;
            if (loadingView != null) {
                HomeFragment.fadeView(loadingView, false);
            }
            Context context = fragment.getContext();
            // A detached fragment has no context, and then no toast is shown.
            if (context != null) {
                // The view is inflated with no parent because it becomes the toast's content, not
                // part of the fragment's layout.
                View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                ((TextView) toastView.findViewById(R.id.toast_text)).setText("搜索失败，请稍后重试");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) toastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, context, 0), 81, 0, 200, toastView);
            }
        }
    }
}
