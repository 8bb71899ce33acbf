package app.playlist2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.ClickState;
import com.bm.ronglemini.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Menu click handler for a playlist. mode selects the action: 0 opens the rename dialog, and any
 * other value shares the playlist's name and songs through Android's share chooser.
 */
public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistItem playlist;
    public final ClickState dialog;

    public PlaylistMenuClickListener(PlaylistItem playlistItem, ClickState dialog, int i) {
        this.mode = i;
        this.playlist = playlistItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                Log.d("PlaylistAdapter", "重命名歌单: " + this.playlist.name);
                // dismiss() runs on the menu dialog before the rename dialog is created, in both
                // branches.
                this.dialog.dismiss();

                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // 创建并显示重命名对话框
                ClickState renameDialog = ClickState.newInstance();
                renameDialog.layoutId = R.layout.dialog_objectset;
                renameDialog.viewBinder = new SheetContentBinder(this.playlist, context, renameDialog);

                // The rename dialog is shown only when the view's context is an AppCompatActivity. For any
                // other context the click ends after the log and dismiss().
                androidx.fragment.app.FragmentManager manager = null;
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) context;
                    manager = activity.getSupportFragmentManager();
                }
                if (manager != null) {
                    renameDialog.show(manager, "RenamePlaylistDialog");
                }
                break;

            default:
                Log.d("PlaylistAdapter", "分享歌单: " + this.playlist.name);
                this.dialog.dismiss();

                Context context2 = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");

                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, MusicTaskCoroutineKt.playlistShareText(context2, this.playlist.name));
                context2.startActivity(Intent.createChooser(send, "分享歌单"));
                break;
        }
    }
}
