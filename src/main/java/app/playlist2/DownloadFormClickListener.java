/*
 * Checks a download form and starts the download from it. Both text fields are trimmed and read at
 * click time. A blank name, or a blank custom path while the default-path flag is off, shows an
 * error toast and leaves the form open. After the checks pass, the quality set by the option rows
 * is taken from the shared Ref, and DownloadHelper.checkStoragePermission gets a task and a hint
 * callback carrying the same arguments. The form is then closed. The two mode branches run the
 * same steps.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.playlist.CommonUtils;
import app.dialog.ClickState;
import android.widget.Toast;
import com.bm.ronglemini.R;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.download.DownloadHelper;

/**
 * Handles the download button: checks the song name and, unless settings.element is set, a custom path. It then
 * hands both, with the selected quality, to DownloadHelper.checkStoragePermission and DownloadHelper.startDownload. Both modes share this flow.
 */
public final class DownloadFormClickListener implements View.OnClickListener {
    /**
     * Both EditTexts are read on every click, so edits made after the listener is attached are
     * used.
     */
    public final EditText songInput;
    // element is true when the default save path is used
    public final Ref.BooleanRef settings;
    public final EditText pathInput;
    public final Context context;
    public final CommonSongItem song;

    // 1 additionally logs the download request
    public final int mode;

    /**
     * Shared holder of the selected quality. The option rows write its element, and onClick casts
     * it to String, so any other type there throws ClassCastException at click time.
     */
    public final Ref.ObjectRef songInfo;
    public final ClickState host;

    /**
     * The two constructors differ only in the order of songInfo and song. That order alone
     * selects mode 0 or mode 1, so swapping the arguments at a call site silently changes whether
     * the request is logged.
     */
    public DownloadFormClickListener(EditText songInput, Ref.BooleanRef settings, EditText pathInput, Context context, CommonSongItem song, Ref.ObjectRef songInfo, ClickState host) {
        // The mode is fixed per instance and read on every click; nothing changes it later.
        this.mode = 0;

        this.songInput = songInput;
        this.settings = settings;
        this.pathInput = pathInput;
        this.context = context;
        this.song = song;
        this.songInfo = songInfo;
        this.host = host;
    }

    public DownloadFormClickListener(EditText songInput, Ref.BooleanRef settings, EditText pathInput, Context context, Ref.ObjectRef songInfo, CommonSongItem song, ClickState host) {
        this.mode = 1;
        this.songInput = songInput;
        this.settings = settings;
        this.pathInput = pathInput;
        this.context = context;
        this.songInfo = songInfo;
        this.song = song;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            // Trimming first means a name of only spaces counts as empty: "  " becomes "" and
            // fails the check below.
            String songName = StringsKt.trim(this.songInput.getText().toString()).toString();
            // When settings.element is set, customPath stays null and the path check below is skipped. Null is
            // then what DownloadTask and a0 receive.
            String customPath = this.settings.element ? null : StringsKt.trim(this.pathInput.getText().toString()).toString();
            // An empty name after D shows the error toast and nothing else; host.dismiss() is not
            // called.
            if (songName.length() == 0) {
                View toastView = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                ((TextView) toastView.findViewById(R.id.toast_text)).setText("请输入歌曲名称");
                ImageView icon = toastView.findViewById(R.id.toast_icon);
                Toast finalIcon = CommonUtils.createImageToast(icon, R.drawable.error_icon, this.context, 0);
                CommonUtils.showToastAt(finalIcon, 81, 0, 200, toastView);
            } else {
                if (!this.settings.element) {
                    // Returning here also skips host.dismiss(), so a missing custom path leaves host
                    // untouched as well.
                    if (customPath == null || customPath.length() == 0) {
                        View toastView = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                        ((TextView) toastView.findViewById(R.id.toast_text)).setText("请输入自定义保存路径");
                        ImageView icon = toastView.findViewById(R.id.toast_icon);
                        Toast finalIcon = CommonUtils.createImageToast(icon, R.drawable.error_icon, this.context, 0);
                        CommonUtils.showToastAt(finalIcon, 81, 0, 200, toastView);
                        return;
                    }
                }

                // Read only after both checks pass, so a click that fails validation never looks
                // at the quality.
                String quality = (String) this.songInfo.element;
                Context context = this.context;
                // The task holds the same song, name, quality and path as the direct start below,
                // so whichever of the two runs gets identical arguments. The 3 is passed to it as
                // given.
                SongActionRunnable task = new SongActionRunnable(this.context, this.song, songName, quality, customPath, 3);
                // The hint callback is PermissionHintToast variant 1, which shows the a004 icon.
                PermissionHintToast callback = new PermissionHintToast(context, 1);
                // a0 runs only when m returns true, while host.dismiss() below runs either way once
                // validation has passed.
                if (DownloadHelper.checkStoragePermission(this.context, task, callback)) {
                    // Only a true result starts the download here. On false, this method starts
                    // nothing and still closes the form.
                    DownloadHelper.startDownload(this.context, this.song, songName, quality, customPath);
                }

                // The form closes after the start call returns, so an exception thrown by
                // startDownload skips the dismiss and leaves the form open.
                this.host.dismiss();
            }
        } else {
            // Mode 1 repeats mode 0 step for step. A change to the checks or the start call has to
            // be made in both branches to keep the two modes alike.
            String songName = StringsKt.trim(this.songInput.getText().toString()).toString();
            String customPath = this.settings.element ? null : StringsKt.trim(this.pathInput.getText().toString()).toString();
            if (songName.length() == 0) {
                View toastView = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                ((TextView) toastView.findViewById(R.id.toast_text)).setText("请输入歌曲名称");
                ImageView icon = toastView.findViewById(R.id.toast_icon);
                Toast finalIcon = CommonUtils.createImageToast(icon, R.drawable.error_icon, this.context, 0);
                CommonUtils.showToastAt(finalIcon, 81, 0, 200, toastView);
            } else {
                if (!this.settings.element) {
                    if (customPath == null || customPath.length() == 0) {
                        View toastView = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                        ((TextView) toastView.findViewById(R.id.toast_text)).setText("请输入自定义保存路径");
                        ImageView icon = toastView.findViewById(R.id.toast_icon);
                        Toast finalIcon = CommonUtils.createImageToast(icon, R.drawable.error_icon, this.context, 0);
                        CommonUtils.showToastAt(finalIcon, 81, 0, 200, toastView);
                        return;
                    }
                }

                // If the Ref's element is still null, null is what the log line, the task and
                // startDownload all receive.
                String quality = (String) this.songInfo.element;
                // A null path is logged with the default label instead of the literal "null".
                Log.d("PlaylistSongAdapter", "开始下载NetEase: " + songName + ", 音质: " + quality + ", 路径: " + (customPath != null ? customPath : "默认"));
                Context context = this.context;
                SongActionRunnable task = new SongActionRunnable(this.context, this.song, songName, quality, customPath, 3);
                PermissionHintToast callback = new PermissionHintToast(context, 1);
                if (DownloadHelper.checkStoragePermission(this.context, task, callback)) {
                    DownloadHelper.startDownload(this.context, this.song, songName, quality, customPath);
                }

                this.host.dismiss();
            }
        }

    }
}
