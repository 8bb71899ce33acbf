/*
 * Runnable that keeps periodic playback work going by re-posting itself. Kind 0 saves the playing
 * position every 10 seconds through activity.uiHandler; the play-state branch of ActionDispatcher
 * starts and cancels it. Any other kind refreshes the progress display every 500 ms through
 * activity.progressHandler and stops once the player is no longer active.
 */
package app.playlist;

import app.player.LastPlayManager;
import app.player.MusicPlayer;

import android.os.Handler;
import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackProgressTask implements Runnable {

   public final int kind;
   public final MainActivity activity;

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
         {
            MainActivity activity = this.activity;

            try {
                MusicPlayer player = activity.musicPlayer;
               if (player == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                  throw null;
               }

                  if (player.isPlaying()) {
                  player = activity.musicPlayer;
                  if (player == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                     throw null;
                  }

                  if (player.currentUrl != null) {
                     long position = player.getPosition();
                     // Positions up to 5000 ms are not saved: 4000 is skipped, 6000 is stored.
                     if (position > 5000L) {
                        LastPlayManager.updatePlayPosition(activity, position);
                     }
                  }
               }

               // Re-posting only while uiHandler is set lets the play-state branch end the loop by
               // nulling it; an exception also ends it, as the catch does not re-post.
               Handler handler = activity.uiHandler;
               if (handler != null) {
                  handler.postDelayed(this, 10000L);
               }
            } catch (Exception e) {
               CommonUtils.logError("更新播放位置失败: ", e.getMessage(), "MainActivity", e);
            }

            return;
         }
         default: {

            MainActivity activity = this.activity;

            try {
               // 如果播放器已不活跃则停止更新
               if (!activity.isPlayerActive) {
                  activity.isProgressUpdating = false;
               } else {
                  MusicPlayer player = activity.musicPlayer;
                  if (player == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("musicPlayer");
                     throw null;
                  }

                  // The display is skipped while paused or while a restore is pending, but the
                  // loop keeps ticking every 500 ms.
                  if (player.isPlaying() && !activity.isPendingRestore) {
                     MainActivity.updateProgressDisplay(activity);
                  }

                  Handler handler = activity.progressHandler;
                  if (handler != null) {
                     handler.postDelayed(this, 500L);
                  }
               }
            } catch (Exception e) {
               String message = "进度更新异常: " + e.getMessage();
               String tag = "MainActivity";
               Log.e(tag, message);

               // 出错后重新安排下一次更新，避免更新完全停止
               Handler handler = activity.progressHandler;
               if (handler != null) {
                  handler.postDelayed(this, 500L);
               }
            }

            return;
         }
      }
   }


   public PlaybackProgressTask(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
