package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ClickState;
import app.playlist.CommonUtils;

/**
 * Menu click handler for a playlist. $mode selects the action: 0 opens the rename dialog, and any
 * other value only shows a placeholder toast for sharing.
 */
public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final int $mode;
    public final PlaylistItem $playlist;
    public final ClickState $dialog;

    public PlaylistMenuClickListener(PlaylistItem playlistItem, ClickState dialog, int i) {
        this.$mode = i;
        this.$playlist = playlistItem;
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch ($mode) {
            case 0:
                Log.d("PlaylistAdapter", "重命名歌单: " + this.$playlist.name);
                // R() runs on the menu dialog before the rename dialog is created, in both
                // branches.
                this.$dialog.R();

                Context context = it.getContext();
                s3.e_2.d(context, "getContext(...)");

                // 创建并显示重命名对话框
                ClickState renameDialog = ClickState.newInstance();
                renameDialog.layoutId = 2131558467;
                renameDialog.viewBinder = new MediaStyleBuilder(this.$playlist, context, renameDialog);

                // The rename dialog is shown only when the view's context is a g.i_2. For any
                // other context the click ends after the log and R().
                androidx.fragment.app.FragmentManager manager = null;
                if (context instanceof g.i_2) {
                    g.i_2 activityFragmentHostActivity = (g.i_2) context;
                    manager = activityFragmentHostActivity.l();
                }
                if (manager != null) {
                    renameDialog.Q(manager, "RenamePlaylistDialog");
                }
                break;

            default:
                Log.d("PlaylistAdapter", "分享歌单: " + this.$playlist.name);
                this.$dialog.R();

                Context context2 = it.getContext();
                s3.e_2.d(context2, "getContext(...)");

                // The layout is inflated without a parent, and the resulting view is handed
                // directly to the toast.
                View toastView = LayoutInflater.from(context2).inflate(2131558498, null);
                TextView textView = toastView.findViewById(2131362483);
                textView.setText("分享歌单功能待实现");
                ImageView imageView = toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(imageView, 2131230964, context2, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                break;
        }
    }
}
