/*
 * Handles taps on the profile page's entries, one listener object per kind, all acting on the same
 * fragment. Kinds 0 to 2 refresh a count (liked songs, downloads, play records) and then either
 * show a small failure toast when it is zero or open a bottom sheet whose content is bound by a
 * FragmentStubCallback of a matching kind. Kinds 3 and 4 open the same sheet without any check,
 * and every other kind opens the main activity's drawer. Sheets for likes, downloads and kinds 3
 * and 4 are kept in fields on the fragment after they are shown.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.playlist.CommonUtils;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ClickState;

/**
 * kind is fixed at construction and picks the branch in onClick; fragment owns the counts and
 * hosts the dialogs through its child fragment manager.
 */
public final class MeFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final MeFragment fragment;

    public MeFragmentClickListener(MeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MeFragment fragment = this.fragment;
                // The update call runs before the count is tested; branches 1 and 2 keep the same
                // update-then-test order.
                fragment.updateLikeCount();
                // With zero liked songs no sheet is created; a small toast is shown instead
                // through CommonUtils with a vertical offset of 200.
                if (fragment.countLikes() == 0) {
                    Context context = fragment.requireContext();
                    View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                    ((TextView) toastView.findViewById(R.id.toast_text)).setText("暂无喜欢的音乐");
                    Toast toast = CommonUtils.createImageToast((ImageView) toastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                } else {
                    ClickState dialog = ClickState.newInstance();
                    // The fragment keeps a reference to the open liked-songs sheet in homeSheet.
                    fragment.homeSheet = dialog;
                    // The liked list is open: an unlike (RemoveConfirmListener) refreshes this page.
                    app.music2.SongUtils.likedPage = fragment;
                    dialog.layoutId = R.layout.dialog_objectset;
                    // FragmentStubCallback kind 2 binds this sheet's content; the layout and
                    // binder are both set before show is called.
                    dialog.viewBinder = new FragmentStubCallback(fragment, 2);
                    // Code that looks this sheet up by tag must use this exact string.
                    dialog.show(fragment.getChildFragmentManager(), "SwitchLanzouDialog");
                }
                break;
            }

            case 1: {
                MeFragment fragment = this.fragment;
                fragment.updateDownloadCount();
                // countDownloads is called on the class, unlike the instance methods used for
                // likes and records.
                if (MeFragment.countDownloads() == 0) {
                    Context context = fragment.requireContext();
                    View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                    ((TextView) toastView.findViewById(R.id.toast_text)).setText("暂无下载记录");
                    Toast toast = CommonUtils.createImageToast((ImageView) toastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                } else {
                    ClickState dialog = ClickState.newInstance();
                    // playlistSheet is shared with kinds 3 and 4, so it holds whichever of those
                    // sheets was opened last.
                    fragment.playlistSheet = dialog;
                    dialog.layoutId = R.layout.dialog_objectset;
                    dialog.viewBinder = new FragmentStubCallback(fragment, 1);
                    // The same tag is used by kinds 3 and 4, so a tag lookup cannot tell these
                    // sheets apart.
                    dialog.show(fragment.getChildFragmentManager(), "DownloadListDialog");
                }
                break;
            }

            case 2: {
                MeFragment fragment = this.fragment;
                fragment.updateRecordCount();
                if (fragment.countRecords() == 0) {
                    Context context = fragment.requireContext();
                    View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                    ((TextView) toastView.findViewById(R.id.toast_text)).setText("暂无播放记录");
                    Toast toast = CommonUtils.createImageToast((ImageView) toastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                } else {
                    // The records sheet is not stored on the fragment, so no field refers to it
                    // after it is shown.
                    ClickState dialog = ClickState.newInstance();
                    dialog.layoutId = R.layout.dialog_objectset;
                    dialog.viewBinder = new FragmentStubCallback(fragment, 3);
                    dialog.show(fragment.getChildFragmentManager(), "RecordListDialog");
                }
                break;
            }

            case 3: {
                // Kinds 3 and 4 run identical bodies: no count check, FragmentStubCallback kind 0,
                // stored in playlistSheet.
                ClickState dialog = ClickState.newInstance();
                MeFragment fragment = this.fragment;
                fragment.playlistSheet = dialog;
                dialog.layoutId = R.layout.dialog_objectset;
                dialog.viewBinder = new FragmentStubCallback(fragment, 0);
                dialog.show(fragment.getChildFragmentManager(), "DownloadListDialog");
                break;
            }

            case 4: {
                ClickState dialog = ClickState.newInstance();
                MeFragment fragment = this.fragment;
                fragment.playlistSheet = dialog;
                dialog.layoutId = R.layout.dialog_objectset;
                dialog.viewBinder = new FragmentStubCallback(fragment, 0);
                dialog.show(fragment.getChildFragmentManager(), "DownloadListDialog");
                break;
            }

            default: {
                Fragment fragment = this.fragment;
                FragmentActivity hostActivity = fragment.getActivity();
                // A detached fragment or a host other than MainActivity makes this null, and the
                // tap then does nothing.
                MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (activity != null) {
                    try {
                        // The drawer is opened only when it is closed. updateBackPressState runs in
                        // both cases.
                        if (!activity.isDrawerOpen()) {
                            DrawerLayout drawerLayout = activity.drawerLayout;
                            // Gravity.END
                            int gravity = 8388613;
                            drawerLayout.openDrawer(gravity);
                        }
                        activity.updateBackPressState();
                    } catch (Exception e) {
                        // Failures while opening the drawer are only logged; the user sees no
                        // message.
                        CommonUtils.logError("打开右侧抽屉失败: ", e.getMessage(), "MainActivity", e);
                    }
                }
                break;
            }
        }
    }
}
