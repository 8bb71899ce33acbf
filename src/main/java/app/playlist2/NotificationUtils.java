/*
 * Static helpers, each of which forwards a single Android platform call with fixed arguments:
 * creating and configuring notification channels, building one-shot vibrations, registering a
 * broadcast receiver, clipping a canvas, and starting a foreground service. Both channel factories
 * use IMPORTANCE_LOW. NotificationChannel, VibrationEffect and clipOutRect exist only from API 26,
 * and RECEIVER_NOT_EXPORTED only from API 33, so callers must run on those levels.
 */
package app.playlist2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

import com.bm.ronglemini.utils.MyApp;

import app.music.notification.ActionReceiver;

public abstract class NotificationUtils {

   public static void setLockscreenVisibility(NotificationChannel channel) {
      channel.setLockscreenVisibility(1);
   }

   public static void disableVibration(NotificationChannel channel) {
      channel.enableVibration(false);
   }

   public static void setChannelDescription(NotificationChannel channel) {
      channel.setDescription("用于在播放过程中保持前台以防止被系统杀死");
   }

   public static void disableLights(NotificationChannel channel) {
      channel.enableLights(false);
   }

   public static NotificationChannel createDefaultChannel() {
      // The first argument is the channel id that notifications must use, and the second is the
      // name shown to the user. Once a channel exists its importance is fixed by the system, so a
      // changed value here does not reach an existing channel.
      NotificationChannel channel = new NotificationChannel("系统默认通道", "Music Player", NotificationManager.IMPORTANCE_LOW);
      return channel;
   }

   public static VibrationEffect createClickVibration() {
      // A single 30 ms pulse at the device's default strength.
      VibrationEffect vibrationEffect = VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE);
      return vibrationEffect;
   }

   public static VibrationEffect createVibration(long milliseconds) {
      // Same as createClickVibration but with a caller-chosen length; the platform rejects a
      // length that is not positive.
      VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
      return vibrationEffect;
   }

   public static void doNothing() {
   }

   public static void setMusicControlDescription(NotificationChannel channel) {
      channel.setDescription("Music player controls");
   }

   public static void registerReceiver(Context context, ActionReceiver receiver, IntentFilter filter) {
      // Not exported means the receiver gets only broadcasts sent from within this app.
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
   }

   public static void clipOutRectangle(Canvas canvas, RectF rect) {
      canvas.clipOutRect(rect);
   }

   public static void startForegroundService(MyApp app, Intent serviceIntent) {
      // The platform expects a service started this way to call startForeground soon, or it stops
      // the app.
      app.startForegroundService(serviceIntent);
   }

   public static NotificationChannel createUploadChannel() {
      NotificationChannel channel = new NotificationChannel(
                      "upload_foreground_channel",
                      "前台服务",
                      NotificationManager.IMPORTANCE_LOW
              );
      return channel;
   }

   public static VibrationEffect createShortVibration() {
      // A 20 ms pulse, shorter than createClickVibration's 30 ms.
      VibrationEffect vibrationEffect = VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE);
      return vibrationEffect;
   }

   public static void disableBadge(NotificationChannel channel) {
      channel.setShowBadge(false);
   }
}
