/*
 * Click handler whose action is chosen by a kind code fixed at construction: 1 and 2 store a
 * repeat or shuffle play mode, 0 toggles play and pause, 3 opens a sheet dialog tagged
 * SoundQualityDialog, and any other value opens one tagged BackupDialog. The mode cases write
 * play_mode into the app_data preferences, refresh the mode buttons under the given view and show
 * a small custom toast. The play/pause case updates the activity's player, bottom bar, play-button
 * updater and progress handler together so they agree on the new state, then plays a bounce on the
 * play button.
 */
package app.playlist;

import app.playlist2.SheetContentBinder;

import app.player.MusicPlayer;
import app.player.PlayButtonUpdater;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.view.BottomPlayerView;

import app.dialog.ClickState;

import kotlin.jvm.internal.Intrinsics;
import app.player.AppState;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    /**
     * view is the root searched for the play button and passed to updateModeButtons and
     * SheetContentBinder; the clickedView argument of onClick is never used.
     */
    public final View view;

    public PlayerClickListener(MainActivity activity, View view, int kind) {
        this.kind =kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) {
            case 1:
                MainActivity mainActivity = activity;
                Log.d("MainActivity", "用户点击循环模式");
                try {
                    // Mode 0 is MODE_PRIVATE; apply() commits to memory at once and writes to disk
                    // in the background.
                    SharedPreferences.Editor edit = mainActivity.getSharedPreferences("app_data", 0).edit();
                    edit.putString("play_mode", "repeat");
                    edit.apply();
                    Log.d("PlayModeManager", "播放模式已设置为: repeat");
                    Log.d("MainActivity", "切换到循环播放模式");
                    mainActivity.updateModeButtons(view);
                    // Inflates a custom toast view, shown at the bottom centre and lifted 200 px.
                    View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.layout_small_toast, null);
                    ((TextView) inflate.findViewById(R.id.toast_text)).setText("循环播放");
                    ((ImageView) inflate.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_play_mode);
                    Toast toast = new Toast(mainActivity);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.setView(inflate);
                    toast.show();
                    return;
                } catch (Exception e) {
                    CommonUtils.logError("处理循环模式点击失败: ", e.getMessage(), "MainActivity", e);
                    return;
                }
            case 2:
                MainActivity mainActivity2 = activity;
                Log.d("MainActivity", "用户点击随机播放");
                try {
                    SharedPreferences.Editor edit2 = mainActivity2.getSharedPreferences("app_data", 0).edit();
                    edit2.putString("play_mode", "shuffle");
                    edit2.apply();
                    Log.d("PlayModeManager", "播放模式已设置为: shuffle");
                    // Only the shuffle case calls resetShuffleRound; choosing repeat leaves
                    // shuffle state as it was.
                    AppState.resetShuffleRound(mainActivity2);
                    Log.d("MainActivity", "切换到随机播放模式");
                    mainActivity2.updateModeButtons(view);
                    View inflate2 = LayoutInflater.from(mainActivity2).inflate(R.layout.layout_small_toast, null);
                    ((TextView) inflate2.findViewById(R.id.toast_text)).setText("随机播放");
                    ((ImageView) inflate2.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_play_mode);
                    Toast toast2 = new Toast(mainActivity2);
                    toast2.setDuration(Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast2.setView(inflate2);
                    toast2.show();
                    return;
                } catch (Exception e2) {

                    CommonUtils.logError("处理随机播放点击失败: ", e2.getMessage(), "MainActivity", e2);
                    return;
                }
            case 0:
                MainActivity mainActivity3 = activity;
                try {
                    // isPlaying() picks the direction: a playing player is paused, otherwise
                    // playback is resumed or the last song restored.
                    MusicPlayer musicPlayer = mainActivity3.musicPlayer;
                    if (musicPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                        throw null;
                    } else if (musicPlayer.isPlaying()) {
                        MusicPlayer musicPlayer2 = mainActivity3.musicPlayer;
                        if (musicPlayer2 != null) {
                            musicPlayer2.pause();
                            Log.d("MainActivity", "用户点击暂停");
                            BottomPlayerView bottomPlayerView = mainActivity3.bottomPlayerView;
                            if (bottomPlayerView != null) {
                                bottomPlayerView.setPlayState(0);
                                Log.d("MainActivity", "立即更新底部播放器状态为暂停（全屏播放器）");
                                // The boolean passed to PlayButtonUpdater follows the new state:
                                // false here after pausing, true after resuming.
                                new Handler(Looper.getMainLooper()).post(new PlayButtonUpdater(mainActivity3, false, 0));
                                // Progress callbacks are removed only when both the runnable and
                                // the handler exist, but isProgressUpdating is cleared in every
                                // case.
                                PlaybackProgressTask progressTask = mainActivity3.progressRunnable;
                                if (progressTask != null) {
                                    Handler handler = mainActivity3.progressHandler;
                                    if (handler != null) {
                                        handler.removeCallbacks(progressTask);
                                    }
                                }
                                mainActivity3.isProgressUpdating = false;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                            throw null;
                        }
                    } else {
                        MusicPlayer musicPlayer3 = mainActivity3.musicPlayer;
                        if (musicPlayer3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                            throw null;
                        } else if (musicPlayer3.currentUrl == null || mainActivity3.currentSongInfo == null) {
                            Log.d("MainActivity", "没有当前播放歌曲，尝试恢复上次播放");
                            mainActivity3.restoreLastPlayed();
                        } else {
                            musicPlayer3.resume();
                            Log.d("MainActivity", "用户点击恢复播放");
                            BottomPlayerView bottomPlayerView2 = mainActivity3.bottomPlayerView;
                            if (bottomPlayerView2 != null) {
                                bottomPlayerView2.setPlayState(1);
                                Log.d("MainActivity", "立即更新底部播放器状态为播放中（全屏播放器恢复）");
                                new Handler(Looper.getMainLooper()).post(new PlayButtonUpdater(mainActivity3, true, 0));
                                // Unlike OnlinePlayTask, resuming starts progress updates without
                                // checking isPlayerActive.
                                mainActivity3.startProgressUpdates();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                                throw null;
                            }
                        }
                    }
                } catch (Exception e3) {
                    CommonUtils.logError("处理播放/暂停点击失败: ", e3.getMessage(), "MainActivity", e3);
                }
                // Reached whether or not the try block threw, so the button still bounces when
                // toggling failed.
                View playButton = view.findViewById(R.id.btn_play_pause);
                Intrinsics.checkNotNullExpressionValue(playButton, "findViewById(...)");
                // Keyframes at fractions 0, 0.3, 0.5, 0.7 and 1 scale the button 1, 1.3, 0.9, 1.1,
                // 1, a bounce that ends at normal size; over 800 ms the turns fall at 240, 400 and
                // 560 ms.
                Keyframe scaleX0 = Keyframe.ofFloat(0.0f, 1.0f);
                Keyframe scaleX1 = Keyframe.ofFloat(0.3f, 1.3f);
                Keyframe scaleX2 = Keyframe.ofFloat(0.5f, 0.9f);
                Keyframe scaleX3 = Keyframe.ofFloat(0.7f, 1.1f);
                Keyframe scaleX4 = Keyframe.ofFloat(1.0f, 1.0f);
                Keyframe scaleY0 = Keyframe.ofFloat(0.0f, 1.0f);
                Keyframe scaleY1 = Keyframe.ofFloat(0.3f, 1.3f);
                Keyframe scaleY2 = Keyframe.ofFloat(0.5f, 0.9f);
                Keyframe scaleY3 = Keyframe.ofFloat(0.7f, 1.1f);
                Keyframe scaleY4 = Keyframe.ofFloat(1.0f, 1.0f);
                // A keyframe's interpolator shapes the segment leading into it, so overshoot
                // tension eases from 2.0 to 1.2 as the bounce settles, while the first and last
                // keyframes keep the default.
                scaleX1.setInterpolator(new OvershootInterpolator(2.0f));
                scaleX2.setInterpolator(new OvershootInterpolator(1.5f));
                scaleX3.setInterpolator(new OvershootInterpolator(1.2f));
                scaleY1.setInterpolator(new OvershootInterpolator(2.0f));
                scaleY2.setInterpolator(new OvershootInterpolator(1.5f));
                scaleY3.setInterpolator(new OvershootInterpolator(1.2f));
                // X and Y share the same keyframe values, so the button scales evenly in both
                // directions.
                ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(playButton, PropertyValuesHolder.ofKeyframe("scaleX", scaleX0, scaleX1, scaleX2, scaleX3, scaleX4), PropertyValuesHolder.ofKeyframe("scaleY", scaleY0, scaleY1, scaleY2, scaleY3, scaleY4));
                bounceAnimator.setDuration(800L);
                bounceAnimator.start();
                return;
            case 3:
                MainActivity mainActivity4 = activity;
                // The dialog is set up through its public layoutId and viewBinder fields before
                // show(), and the binder gets the dialog, activity and root view.
                ClickState soundQualityDialog = ClickState.newInstance();
                soundQualityDialog.layoutId = R.layout.dialog_objectset;
                SheetContentBinder soundQualityContent = new SheetContentBinder(soundQualityDialog, mainActivity4, view);
                soundQualityDialog.viewBinder = soundQualityContent;
                soundQualityDialog.show(mainActivity4.getSupportFragmentManager(), "SoundQualityDialog");
                return;
            default:
                ClickState dialog2 = ClickState.newInstance();
                dialog2.layoutId = R.layout.dialog_objectset;
                MainActivity context2 = activity;
                // The trailing 1 goes to DialogViewInflater; unlike case 3, the root view is not
                // passed to this binder.
                DialogViewInflater dialogViewInflater = new DialogViewInflater(dialog2, context2, 1);
                dialog2.viewBinder = dialogViewInflater;
                dialog2.show(context2.getSupportFragmentManager(), "BackupDialog");
                return;
        }
    }
}
