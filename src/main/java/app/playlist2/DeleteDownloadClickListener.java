/*
 * Shows a second confirmation for deleting a download record after the row's option dialog is
 * closed. The confirmation text puts the item's name between two fixed parts through concatThree.
 * The negative button gets DismissClickListener mode 2, and the positive button gets a
 * RemoveConfirmListener in mode 0 carrying the item, adapter, position and context.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialog.ClickState;
import app.playlist.CommonUtils;
import app.playlist.DismissClickListener;

/**
 * Builds a confirmation dialog before a download record is deleted. The deletion itself belongs to
 * RemoveConfirmListener, which gets the same item, adapter and position.
 */
public final class DeleteDownloadClickListener implements View.OnClickListener {
    public final DownloadItem item;
    public final MultiTypeAdapter adapter;
    public final int position;
    public final ClickState dialog;
    public final Context context;

    /**
     * position comes first among the parameters and is captured at bind time; it is passed on
     * unchanged, not looked up again when the dialog is confirmed.
     */
    public DeleteDownloadClickListener(int position, DownloadItem item, MultiTypeAdapter adapter, ClickState dialog, Context context) {
        this.item = item;
        this.dialog = dialog;
        this.context = context;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        DownloadItem downloadItem = this.item;
        String name = downloadItem.name;
        Log.d("DownloadSongAdapter", "删除下载记录按钮被点击: " + name);

        // The option dialog is dismissed before the confirmation is built, so cancelling the
        // confirmation leaves no dialog open.
        this.dialog.dismiss();

        Context context = this.context;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);

        dialogBuilder.setTitle("删除下载记录");

        String fullMessage = CommonUtils.concatThree(
                "确定要删除「", name, "」的下载记录吗？\n\n此操作将删除音频文件，但保留封面图片。");

        dialogBuilder.setMessage(fullMessage);

        DismissClickListener listener2 = new DismissClickListener(2);
        dialogBuilder.setNegativeButton("取消", listener2);

        RemoveConfirmListener listener = new RemoveConfirmListener(downloadItem, adapter, position, context, 0);
        dialogBuilder.setPositiveButton("删除", listener);

        dialogBuilder.show();
    }
}
