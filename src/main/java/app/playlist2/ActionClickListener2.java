/*
 * Dispatches view clicks to one of four behaviours chosen by the action code, and each behaviour
 * casts the four Object arguments in its own way. Action 0 renames a playlist from dialog text
 * and, on success, asks the shared SongUtils.mePage fragment to refresh. Action 1 adds or removes
 * a song record in a metadata file through PlaylistStore, then shows a toast, vibrates and posts a
 * DispatchRunnable to that same fragment. Action 2 reads a song ID and starts a BackgroundJob in
 * TestActivity's lifecycle scope. Other codes cancel a pending countdown and dismiss a dialog.
 */
package app.playlist2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bm.ronglemini.R;
import com.bm.ronglemini.lyricstool.TestActivity;

import java.io.File;

import app.dialog.ClickState;
import app.home.MeFragment;
import app.music2.SongUtils;
import app.player.CountdownRunnable;
import app.player.PlaylistStore;
import app.playlist.BackgroundJob;
import app.playlist.CommonUtils;
import app.playlist.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 have their own case; any other value, negative ones included, takes the
     * default branch that cancels the countdown.
     */
    public final int action;

    /**
     * The four argument slots have no fixed type. Each case casts them in its own order, so a
     * listener built with arguments meant for another action fails with ClassCastException at
     * click time, not at construction.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * action is the last parameter but is stored first. The values are kept as passed, with no
     * null checks, so a null only shows up when the chosen case dereferences it.
     */
    public ActionClickListener2(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int action) {
        this.action = action;

        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {


            case 0: {
                EditText editText = (EditText) this.firstArg;
                Context context = (Context) this.secondArg;
                PlaylistItem playlist = (PlaylistItem) this.thirdArg;
                ClickState dialog = (ClickState) this.fourthArg;

                // A null EditText or null text becomes an empty string here, which then takes the
                // empty-name branch instead of throwing.
                String nameStr = editText != null && editText.getText() != null ? editText.getText().toString() : "";
                // Trimming means input of only spaces counts as empty, and "  Mix " is compared
                // with playlist.name and passed on as "Mix".
                String name = StringsKt.trim(nameStr).toString();

                // Empty input shows a hint toast and does not call dialog.dismiss(). A name equal to the
                // current one calls dismiss() with no toast.
                if (name.length() == 0) {

                    View toastView = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    TextView textView = toastView.findViewById(2131362483);
                    textView.setText("请输入歌单名称");
                    ImageView imageView = toastView.findViewById(2131362481);
                    Toast toast = CommonUtils.createImageToast(imageView, 2131230964, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);

                } else if (name.equals(playlist.name)) {
                    dialog.dismiss();
                } else {
                    // A name the file system refuses, or a failed write, leaves the playlist and
                    // the dialog as they were.
                    boolean renamed = MusicTaskCoroutineKt.renamePlaylistFile(context, playlist.name, name);
                    View toastView2 = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    TextView textView2 = toastView2.findViewById(2131362483);
                    // The toast appears for both outcomes; renamed only selects the text and the
                    // success or fail drawable.
                    textView2.setText(renamed ? "歌单已重命名" : "重命名失败");
                    ImageView imageView2 = toastView2.findViewById(2131362481);
                    Toast toast2 = CommonUtils.createImageToast(imageView2, renamed ? R.drawable.ic_toast_success : R.drawable.ic_toast_fail, context, 0);
                    CommonUtils.showToastAt(toast2, 81, 0, 200, toastView2);
                    // The dialog closes and SongUtils.mePage, if set, gets refreshPlaylists() only
                    // on success; on failure the dialog stays open for another try.
                    if (renamed) {
                        dialog.dismiss();
                        MeFragment meFragment = SongUtils.mePage;
                        if (meFragment != null) {
                            meFragment.refreshPlaylists();
                        }
                    }
                }

                break;
            }
            // Like toggle. firstArg is the SongItem, secondArg a Ref.BooleanRef whose element holds the
            // current liked state, thirdArg the metadata file and fourthArg the row's
            // SearchSongHolder.
            case 1: {
                SongItem song = (SongItem) this.firstArg;
                Ref.BooleanRef booleanHolder = (Ref.BooleanRef) this.secondArg;
                File metadataFile = (File) this.thirdArg;
                SearchSongHolder viewHolder = (SearchSongHolder) this.fourthArg;

                View itemView = viewHolder.itemView;
                String name = song.name;
                String route = song.route;
                String songId = song.songId;
                Log.d("SongAdapter", "Like clicked: " + name + " (" + songId + "), currentLiked=" + booleanHolder.element);

                try {
                    // element chooses add or remove and is flipped only after PlaylistStore
                    // reports success. A failed write leaves the flag and highlight unchanged, so
                    // the next click tries the same direction again.
                    if (!booleanHolder.element) {
                        String filePath = metadataFile.getAbsolutePath();
                        // addRecord takes the file path first, whereas removeRecord below takes
                        // songId first; the two argument orders differ.
                        boolean success = PlaylistStore.addRecord(filePath, songId, name, song.artist, route);
                        if (success) {
                            booleanHolder.element = true;
                            SearchSongHolder.setHighlighted(viewHolder, true);

                            // 获取 Context
                            Context context = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                            // 显示 Toast
                            View toastView2 = LayoutInflater.from(context).inflate(2131558498, null);
                            TextView textView = toastView2.findViewById(2131362483);
                            textView.setText("已添加到喜欢");
                            ImageView imageView = toastView2.findViewById(2131362481);
                            imageView.setImageResource(2131230958);
                            Toast toast = new Toast(context);
                            toast.setDuration(0);
                            toast.setGravity(81, 0, 200);
                            toast.setView(toastView2);
                            toast.show();

                            // 震动反馈
                            Context context2 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                            SongUtils.vibrateShort(context2);

                            // 启动协程
                            Context context3 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                            // The coroutine runs on Dispatchers.IO in a new CoroutineScope tied to
                            // no lifecycle, so it is not cancelled when the row or screen goes
                            // away. It is started when adding, not when removing.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverSuspendLambda(songId, context3, route, null,2));

                            // The refresh dispatch is skipped when the shared MeFragment is null
                            // or getActivity() gives no activity.
                            MeFragment hashMap = SongUtils.mePage;
                            if (hashMap != null) {
                                Activity activity = hashMap.getActivity();
                                if (activity != null) {
                                    // The DispatchRunnable is built with mode 3 around the
                                    // fragment. runOnUiThread runs it at once when called from the
                                    // UI thread, as a click handler is.
                                    DispatchRunnable shapeType = new DispatchRunnable(hashMap, 3);
                                    activity.runOnUiThread(shapeType);
                                }
                            }
                        }
                    } else {
                        String shapeType2 = metadataFile.getAbsolutePath();
                        // Removal identifies the record by songId and the file path alone; name,
                        // artist and route are not passed.
                        boolean success = PlaylistStore.removeRecord(songId, shapeType2);
                        if (success) {
                            booleanHolder.element = false;
                            SearchSongHolder.setHighlighted(viewHolder, false);

                            // 获取 Context
                            Context context = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                            View toastView2 = LayoutInflater.from(context).inflate(2131558498, null);
                            TextView textView = toastView2.findViewById(2131362483);
                            textView.setText("已取消喜欢");
                            ImageView imageView = toastView2.findViewById(2131362481);
                            imageView.setImageResource(2131230957);
                            Toast toast = new Toast(context);
                            toast.setDuration(0);
                            toast.setGravity(81, 0, 200);
                            toast.setView(toastView2);
                            toast.show();

                            Context context2 = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                            SongUtils.vibrateShort(context2);

                            // This is the same refresh as after adding, with the same null checks
                            // on the fragment and its activity.
                            MeFragment hashMap = SongUtils.mePage;
                            if (hashMap != null) {
                                Activity activity = hashMap.getActivity();
                                if (activity != null) {
                                    DispatchRunnable shapeType = new DispatchRunnable(hashMap, 3);
                                    activity.runOnUiThread(shapeType);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the store, toast, vibration or dispatch are logged and
                    // swallowed. A failure after element was set keeps the new state, so the flag
                    // still matches a write that succeeded.
                    CommonUtils.logError("切换喜欢状态失败: ", e.getMessage(), "SongAdapter", e);
                }

                break;
            }
            case 2: {
                EditText editText = (EditText) this.firstArg;
                TestActivity activity = (TestActivity) this.secondArg;
                ProgressBar progressBar = (ProgressBar) this.thirdArg;
                TextView textView = (TextView) this.fourthArg;

                Editable editable = editText.getText();
                String s = editable != null ? editable.toString() : null;

                // A null Editable turns into an empty ID, which is then rejected like blank input.
                String songId = s != null ? StringsKt.trim(s).toString() : "";

                if (songId.length() == 0) {
                    Toast.makeText(activity, "请先输入歌曲ID", Toast.LENGTH_SHORT).show();
                    // return leaves onClick before the progress bar or status text changes, so
                    // empty input only produces the short toast.
                    return;
                }

                // The progress bar and status text are set before the launch, and BackgroundJob
                // receives both views. The job runs in the activity's lifecycleScope, so
                // destroying TestActivity cancels it.
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("请求中...\n如果多次失败会自动重试（最多5次）");

                // 启动协程并传递上下文和数据
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(activity),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new BackgroundJob(activity, songId, progressBar, textView, null, 2)
                );
                break;
            }
            default: {
                // btnCancel's enabled state gates the whole branch: while the button is disabled
                // the click does nothing, and the countdown and dialog carry on.
                Button  btnCancel = (Button) this.firstArg;
                Handler handler = (Handler) this.secondArg;
                CountdownRunnable countdownRunnable = (CountdownRunnable) this.thirdArg;
                ClickState dialog = (ClickState) this.fourthArg;
                if (btnCancel.isEnabled()) {
                    // Pending posts of the countdown runnable are removed before dismiss(), so it does
                    // not run again from this handler.
                    handler.removeCallbacks(countdownRunnable);
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
