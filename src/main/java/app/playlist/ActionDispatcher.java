/*
 * Runs one of five unrelated actions from a single Function1 callback, chosen by the kind fixed at
 * construction. The target is cast to a type that depends on that kind, so pairing a kind with the
 * wrong target fails with ClassCastException inside invoke. The log branch reads a file and wires
 * a bottom sheet's buttons to listeners that share its content and dialog. The play-state branch
 * keeps the bottom player, notification, lyric view and a repeating position-saving task on the
 * activity in step. The search branch resolves the song through MusicAnalysis, restores the search
 * list and rewrites the saved playlist.
 */
package app.playlist;

import app.music.notification.MusicNotification;
import app.player.MusicAnalysis;
import app.player.PlayButtonUpdater;
import app.player.PlaylistStore;
import app.playlist2.SongAdapter;
import app.playlist2.SongItem;
import app.search.HomeFragment;
import app.search.SongPlayHandler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.LogActivity;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.lyricstool.LyricAnimationView;
import com.bm.ronglemini.view.BottomPlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.MatchGroupCollection;

import java.io.File;
import java.util.ArrayList;

/**
 * Function1 whose kind selects the behaviour. Kind 0 shows a log file's detail dialog and 1
 * handles a play-state change. Kind 2 plays a tapped search result, 3 formats a collection
 * element, and any other kind looks up a match group.
 */
public final class ActionDispatcher implements Function1 {

   /**
    * Chooses the switch branch in invoke; any value outside 0 to 3 falls through to the
    * match-group lookup.
    */
   public final int kind;
   /**
    * Receiver for the chosen branch, cast without checks: LogActivity, MainActivity, HomeFragment,
    * AbstractCollection or MatchGroupCollection.
    */
   public final Object target;

   public ActionDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

     @Override
     public final Object invoke(Object argument) {
      switch (this.kind) {
         case 0: {
            Activity activity = (LogActivity) target;
            File file = (File) argument;
                  // Throws on a null file before any view is inflated or any dialog is built.
                  Intrinsics.checkNotNullParameter(file, "logFile");
                  BottomSheetDialog dialogRef = new BottomSheetDialog(activity, R.style.LogDialogStyle);
                  View view = activity.getLayoutInflater().inflate(R.layout.dialog_log_detail, null);
                  TextView titleView = (TextView)view.findViewById(R.id.custom_action_title);
                  TextView contentView = (TextView)view.findViewById(R.id.custom_action_content);
                  ScrollView scrollView = (ScrollView)view.findViewById(R.id.custom_action_scroll);
                  TextView copyButton = (TextView)view.findViewById(R.id.btn_copy);
                  TextView deleteButton = (TextView)view.findViewById(R.id.btn_delete);
                  TextView closeButton = (TextView)view.findViewById(R.id.btn_close);
                  titleView.setText(file.getName());

                  String content;
                  // A read failure does not abort the dialog: the error text becomes the shown
                  // content and is also what the copy button's listener receives.
                  try {
                     content = FilesKt.readText(file, Charsets.UTF_8);
                  } catch (Exception e) {
                     Log.e("CrashLogManager", "读取日志文件失败: " + e.getMessage(), e);
                     content = "读取失败: " + e.getMessage();
                  }

                  contentView.setText(content);
                  copyButton.setOnClickListener(new ActionClickListener(activity, content, 0));
                  // Delete and close listeners both hold dialogRef, so either can act on the same
                  // sheet that is shown below.
                  deleteButton.setOnClickListener(new ClickHandler(file, activity, dialogRef, 0));
                  closeButton.setOnClickListener(new ActionClickListener2(0, dialogRef));

                  // The content view is set before show so the sheet opens with the inflated
                  // layout.
                  dialogRef.setContentView(view);
                  dialogRef.show();
                  return Unit.INSTANCE;
            }
         case 1: {

            MainActivity activity = (MainActivity) this.target;
            // The argument is the new playing flag; unboxing a null Boolean would throw here.
            boolean playing = ((Boolean)argument).booleanValue();
            Log.d("MainActivity", "音乐播放状态改变: " + playing);

            // ---- 更新自定义底部播放器 UI ----
            BottomPlayerView playerView = activity.bottomPlayerView;
            // The helper throws UninitializedPropertyAccessException when the view was never
            // assigned, so the throw on the next line is never reached.
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomPlayerView");
                throw null;
            }
            // The player view takes an int state: 1 when playing, 0 when paused.
            playerView.setPlayState(playing ? 1 : 0);

            // ---- 更新 Notification UI ----
            MusicNotification notification = activity.musicNotification;
            if (notification == null) {
                Intrinsics.throwUninitializedPropertyAccessException("musicNotification");
                throw null;
            }
            // isPlaying is set first so the rebuilt pending intents, icons and the re-shown
            // notification all reflect the new state; title, artist and artwork are the
            // notification's own current values.
            notification.isPlaying = playing;
            notification.createPendingIntents();
            String title = notification.title;
            String artist = notification.artist;
            String art = notification.artworkPath;
            notification.refreshIcons();
            notification.showNotification(title, artist, art, notification.isPlaying);

            // Posted to the main looper, so the play button update runs on the main thread
            // whatever thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(new PlayButtonUpdater(activity, playing, 0));

            // 同步播放/暂停状态到歌词视图
            if (playing) {
                LyricAnimationView lyricView = activity.lyricView;
                if (lyricView != null) {
                    // The player may have been rebuilt (MusicPlayer.reinitialize) since the view
                    // was bound: follow the one that plays.
                    lyricView.player = activity.musicPlayer.player;
                    lyricView.startPlayback();
                }

                // 停止旧任务
                if (activity.uiRunnable != null) {
                    // The previous progress task is cancelled first, so repeated play events never
                    // leave two tasks each re-posting every 10 seconds.
                    if (activity.uiHandler != null) {
                        activity.uiHandler.removeCallbacks(activity.uiRunnable);
                    }
                }

             // PlaybackProgressTask re-posts itself through activity.uiHandler, so the handler and
             // runnable fields must always name the live pair.
             activity.uiHandler = null;
              activity.uiRunnable = null;

               // 启动新的10秒一次的播放状态更新
                Handler progressHandler = new Handler(Looper.getMainLooper());

                activity.uiHandler = progressHandler;
                PlaybackProgressTask progressTask = new PlaybackProgressTask(activity, 0);

               activity.uiRunnable = progressTask;
               // post runs the first save check right away; the task then schedules itself again
               // every 10000 ms.
               activity.uiHandler.post(progressTask);
            } else {
                // 暂停播放：暂停播放器并停止歌词动画
                LyricAnimationView lyricView = activity.lyricView;
                if (lyricView != null) {
                    // pause is called only when the lyric view has a player that reports playing;
                    // a view with no bound player is just marked stopped.
                    if (lyricView.player != null && lyricView.player.isPlaying()) {
                        lyricView.player.pause();
                    }
                    lyricView.playing = false;
                    // Removing the ticker callback drops any queued lyric update so the animation
                    // halts.
                    lyricView.handler.removeCallbacks(lyricView.updateTicker);
                }

              // 停止播放位置更新
                if (activity.uiRunnable != null) {
                    if (activity.uiHandler != null) {
                        activity.uiHandler.removeCallbacks(activity.uiRunnable);
                    }
                }
                // Nulling both fields also means a later play event finds nothing to cancel and
                // starts a fresh task.
                activity.uiHandler = null;
               activity.uiRunnable = null;
            }
            return Unit.INSTANCE;
         }
         case 2: {
            HomeFragment fragment = (HomeFragment) this.target;
            SongItem item = (SongItem) argument;
            Intrinsics.checkNotNullParameter(item, "item");
            String songId = item.songId;
            SongAdapter adapter = fragment.songAdapter;
            ArrayList songs;
            int index;
            // index is the item's position found by indexOf in the adapter's list, or -1 when
            // there is no adapter, no list, or no equal item; tapping the third song gives 2.
            if (adapter != null && (songs = adapter.songs) != null) {
               index = songs.indexOf(item);
            } else {
               index = -1;
            }
            String route = item.route;
            // The route picks the resolver. NetEase uses fetchCoolMeUrl, while CoolMe and any
            // other route use fetchKuwoUrl. The last handler argument tells the three apart.
            if (route.equals("CoolMe")) {
               MusicAnalysis.fetchKuwoUrl(songId, null, new SongPlayHandler(fragment, item, index, 0));
            } else if (route.equals("NetEase")) {
               MusicAnalysis.fetchCoolMeUrl(songId, null, new SongPlayHandler(fragment, item, index, 1));
            } else {
               MusicAnalysis.fetchKuwoUrl(songId, null, new SongPlayHandler(fragment, item, index, 2));
            }
            // Restore and save are wrapped separately, so a failure restoring the search list
            // still lets the playlist be saved.
            try {
               fragment.restoreSearchList();
            } catch (Exception e) {
               CommonUtils.logError("恢复搜索列表失败: ", e.getMessage(), "HomeFragment", e);
            }
            try {
               // Same playList.json path that the play-queue reorder in PlayListCallback rewrites.
               String path = fragment.requireContext().getFilesDir().getAbsolutePath() + "/playList.json";
               PlaylistStore.saveData(path);
               // Mode 0 is MODE_PRIVATE; played_indices is cleared only after saveData returns, so
               // an exception while saving skips the reset.
               SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("app_data", 0).edit();
               editor.putString("played_indices", "");
               editor.apply();
               Log.d("PlayModeManager", "已清空已播放序号列表");
               Log.d("HomeFragment", "已写入播放列表到: " + path);
            } catch (Exception e) {
               CommonUtils.logError("写入播放列表失败: ", e.getMessage(), "HomeFragment", e);
            }
            return Unit.INSTANCE;
         }
         case 3: {
             // Identity check against the collection itself, so a collection that contains itself
             // prints a marker instead of recursing when formatted.
             return (argument == (AbstractCollection) this.target ? "(this Collection)" : String.valueOf(argument));
         }
         default:
             // The argument is unboxed as the group index; get can return null for a group that
             // took no part in the match.
             return ((MatchGroupCollection) this.target).get((Integer) argument);
      }
   }
}
