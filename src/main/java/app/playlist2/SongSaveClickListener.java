/*
 * Handles the confirm click of a song-save dialog. It reads a trimmed name and, unless the default
 * path is chosen, a trimmed custom path. When either is required but empty, it shows a notice and
 * returns; otherwise it starts a download and dismisses the dialog. Before any download it passes
 * the same arguments, inside a SongActionRunnable, to DownloadHelper.checkStoragePermission with a
 * PermissionHintToast as callback, and starts the backend only when that check returns true. mode,
 * fixed at construction, picks the backend, the runnable and callback types and the log tag, while
 * the field contents are read at click time.
 */
package app.playlist2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bm.ronglemini.R;

import app.playlist.CommonUtils;
import app.util.DelayUtil;
import app.dialog.ClickState;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.download.DownloadHelper;

public final class SongSaveClickListener implements View.OnClickListener {
    // selects the log tag and the download backend
    public final int mode;
    public final EditText nameField;
    /**
     * Read at click time, so a toggle made after this listener is built still applies. When it is
     * true the path field is ignored and the path passed on is null.
     */
    public final Ref.BooleanRef useDefaultPath;
    public final EditText pathField;
    public final Context context;
    /**
     * Its element is cast to String at click time and passed to the backend between the name and
     * the path; the log writes it as it stands.
     */
    public final Ref.ObjectRef source;
    public final SongItem song;
    /**
     * Dismissed only after a download attempt. Validation failures return before this call,
     * leaving the dialog open for correction.
     */
    public final ClickState dialog;

    /**
     * Sets mode 0. Note that the song comes before the ref here, while the other constructor takes
     * the ref first.
     */
    public SongSaveClickListener(EditText editText, Ref.BooleanRef booleanHolder, EditText editText2, Context context, SongItem songItem, Ref.ObjectRef adapterRef, ClickState clickState) {
        this.mode = 0;
        this.nameField = editText;
        this.useDefaultPath = booleanHolder;
        this.pathField = editText2;
        this.context = context;
        this.song = songItem;
        this.source = adapterRef;
        this.dialog = clickState;
    }

    /**
     * Takes the ref before the song, the reverse of the first constructor. i becomes mode, and
     * values outside 0 to 4 behave like 4.
     */
    public SongSaveClickListener(EditText editText, Ref.BooleanRef booleanHolder, EditText editText2, Context context, Ref.ObjectRef adapterRef, SongItem songItem, ClickState clickState, int i) {
        this.mode = i;
        this.nameField = editText;
        this.useDefaultPath = booleanHolder;
        this.pathField = editText2;
        this.context = context;
        this.source = adapterRef;
        this.song = songItem;
        this.dialog = clickState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageView imageViewFindViewById;
        switch (this.mode) {
            case 0:
                // The trimmed name, not the raw text, is what reaches the backend: "  Song " is
                // saved as "Song".
                String string = StringsKt.trim(this.nameField.getText().toString()).toString();
                // null when the default path is selected; otherwise the trimmed field text, which
                // may be empty.
                String strTrim = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                // The emptiness check runs on the result of StringsKt.trim, not on the raw field text.
                if (string.length() == 0) {
                    // The notice is inflated from dialog_notice with an error icon and shown as a
                    // toast. The listener then returns without dismissing the dialog.
                    View view2Inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate);
                    return;
                }
                // This is the inverse of the path check the other modes use. It goes ahead when
                // the default path is selected or the custom path is non-empty, and otherwise
                // falls through to the path notice below.
                if (this.useDefaultPath.element || (strTrim != null && strTrim.length() != 0)) {
                    // source.element must hold a String here, or the cast throws before any download
                    // starts.
                    String str = (String) this.source.element;
                    PermissionHintToast downloadCallback = new PermissionHintToast(this.context, 0);
                    // The backend download runs only when DownloadHelper.checkStoragePermission returns true for this task and
                    // callback.
                    if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string, str, strTrim, 0), downloadCallback)) {
                        // Mode 0 starts this download without the log line the other modes write
                        // first.
                        app.music.MusicUtils.startDownload(this.context, this.song, string, str, strTrim);
                    }
                    // The dialog closes whether or not DownloadHelper.checkStoragePermission returned true.
                    this.dialog.dismiss();
                    return;
                }
                // Reached only when a custom path is required but empty after StringsKt.trim.
                View view2Inflate2 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                ((android.widget.TextView) view2Inflate2.findViewById(R.id.title)).setText("请输入自定义保存路径");
                imageViewFindViewById = (ImageView) view2Inflate2.findViewById(R.id.icon);
                CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate2);
                return;
            case 1:
                String string2 = StringsKt.trim(this.nameField.getText().toString()).toString();
                String strTrim2 = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                // As in mode 0, the name is checked before the path, so an empty name is reported
                // even when the path is also missing.
                if (string2.length() == 0) {
                    View view2Inflate3 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate3.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate3.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate3);
                    return;
                }
                if (!this.useDefaultPath.element && (strTrim2 == null || strTrim2.length() == 0)) {
                    View view2Inflate4 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate4.findViewById(R.id.title)).setText("请输入自定义保存路径");
                    imageViewFindViewById = (ImageView) view2Inflate4.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate4);
                    return;
                }
                Object str2 = this.source.element;
                // Used only for the log: a null path is shown as a fixed label, while the download
                // call still receives null.
                String pathLabel2 = strTrim2 == null ? "默认" : strTrim2;
                android.util.Log.d("LikedSongAdapter", "开始下载NetEase: " + string2 + ", 音质: " + str2 + ", 路径: " + pathLabel2);
                // source.element is read twice. The log takes it as an Object, so only this cast can
                // fail.
                String str3 = (String) this.source.element;
                PermissionHintToast downloadCallback2 = new PermissionHintToast(this.context, 0);
                // Same permission-then-download flow as mode 0, with the same backend and types;
                // only the added log line differs.
                if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string2, str3, strTrim2, 0), downloadCallback2)) {
                    app.music.MusicUtils.startDownload(this.context, this.song, string2, str3, strTrim2);
                }
                this.dialog.dismiss();
                return;
            case 2:
                // Modes 2 and 3 validate exactly as modes 0 and 1 do, with the same notice texts
                // and toast layout.
                String string3 = StringsKt.trim(this.nameField.getText().toString()).toString();
                String strTrim3 = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                if (string3.length() == 0) {
                    View view2Inflate5 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate5.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate5.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate5);
                    return;
                }
                if (!this.useDefaultPath.element && (strTrim3 == null || strTrim3.length() == 0)) {
                    View view2Inflate6 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate6.findViewById(R.id.title)).setText("请输入自定义保存路径");
                    imageViewFindViewById = (ImageView) view2Inflate6.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate6);
                    return;
                }
                Object str4 = this.source.element;
                String pathLabel3 = strTrim3 == null ? "默认" : strTrim3;
                android.util.Log.d("RecordSongAdapter", "开始下载: " + string3 + ", 音质: " + str4 + ", 路径: " + pathLabel3);
                String str5 = (String) this.source.element;
                // From here the flow matches mode 1 except for the callback and runnable types and
                // the backend; mode 3 repeats this with a different log message.
                PermissionHintToast downloadCallback3 = new PermissionHintToast(this.context, 2);
                if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string3, str5, strTrim3, 1), downloadCallback3)) {
                    DelayUtil.startDownload(this.context, this.song, string3, str5, strTrim3);
                }
                this.dialog.dismiss();
                return;
            case 3:
                String string4 = StringsKt.trim(this.nameField.getText().toString()).toString();
                String strTrim4 = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                if (string4.length() == 0) {
                    View view2Inflate7 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate7.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate7.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate7);
                    return;
                }
                if (!this.useDefaultPath.element && (strTrim4 == null || strTrim4.length() == 0)) {
                    View view2Inflate8 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate8.findViewById(R.id.title)).setText("请输入自定义保存路径");
                    imageViewFindViewById = (ImageView) view2Inflate8.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate8);
                    return;
                }
                Object str6 = this.source.element;
                String pathLabel4 = strTrim4 == null ? "默认" : strTrim4;
                // Mode 3 differs from mode 2 only in this log message; validation, types and
                // backend are identical.
                android.util.Log.d("RecordSongAdapter", "开始下载NetEase: " + string4 + ", 音质: " + str6 + ", 路径: " + pathLabel4);
                String str7 = (String) this.source.element;
                PermissionHintToast downloadCallback4 = new PermissionHintToast(this.context, 2);
                if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string4, str7, strTrim4, 1), downloadCallback4)) {
                    DelayUtil.startDownload(this.context, this.song, string4, str7, strTrim4);
                }
                this.dialog.dismiss();
                return;
            case 4:
                String string5 = StringsKt.trim(this.nameField.getText().toString()).toString();
                String strTrim5 = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                if (string5.length() == 0) {
                    View view2Inflate9 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate9.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate9.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate9);
                    return;
                }
                if (!this.useDefaultPath.element && (strTrim5 == null || strTrim5.length() == 0)) {
                    View view2Inflate10 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate10.findViewById(R.id.title)).setText("请输入自定义保存路径");
                    imageViewFindViewById = (ImageView) view2Inflate10.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate10);
                    return;
                }
                Object str8 = this.source.element;
                String pathLabel5 = strTrim5 == null ? "默认" : strTrim5;
                android.util.Log.d("SongAdapter", "开始下载: " + string5 + ", 音质: " + str8 + ", 路径: " + pathLabel5);
                String str9 = (String) this.source.element;
                // Mode 4 and the default branch use callback type 3, runnable type 2 and
                // SongUtils.downloadSong. The default branch differs from this one only in its log
                // message.
                PermissionHintToast downloadCallback5 = new PermissionHintToast(this.context, 3);
                if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string5, str9, strTrim5, 2), downloadCallback5)) {
                    app.music2.SongUtils.downloadSong(this.context, this.song, string5, str9, strTrim5);
                }
                this.dialog.dismiss();
                return;
            default:
                // Any mode other than 0 to 4 lands here and behaves like mode 4.
                String string6 = StringsKt.trim(this.nameField.getText().toString()).toString();
                String strTrim6 = this.useDefaultPath.element ? null : StringsKt.trim(this.pathField.getText().toString()).toString();
                if (string6.length() == 0) {
                    View view2Inflate11 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate11.findViewById(R.id.title)).setText("请输入歌曲名称");
                    imageViewFindViewById = (ImageView) view2Inflate11.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate11);
                    return;
                }
                if (!this.useDefaultPath.element && (strTrim6 == null || strTrim6.length() == 0)) {
                    View view2Inflate12 = LayoutInflater.from(this.context).inflate(R.layout.dialog_notice, (ViewGroup) null);
                    ((android.widget.TextView) view2Inflate12.findViewById(R.id.title)).setText("请输入自定义保存路径");
                    imageViewFindViewById = (ImageView) view2Inflate12.findViewById(R.id.icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageViewFindViewById, R.drawable.baseline_error, this.context, 0), 81, 0, 200, view2Inflate12);
                    return;
                }
                Object str10 = this.source.element;
                String pathLabel6 = strTrim6 == null ? "默认" : strTrim6;
                android.util.Log.d("SongAdapter", "开始下载NetEase: " + string6 + ", 音质: " + str10 + ", 路径: " + pathLabel6);
                String str11 = (String) this.source.element;
                PermissionHintToast downloadCallback6 = new PermissionHintToast(this.context, 3);
                if (DownloadHelper.checkStoragePermission(this.context, new SongActionRunnable(this.context, this.song, string6, str11, strTrim6, 2), downloadCallback6)) {
                    app.music2.SongUtils.downloadSong(this.context, this.song, string6, str11, strTrim6);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
