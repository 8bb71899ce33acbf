/*
 * Runs an unbound service that keeps the app in the foreground with a silent, low-importance,
 * ongoing notification. Every start intent goes through onStartCommand, where the stop action ends
 * the service and any other or missing action posts the notification through
 * showForegroundNotification. On API 26+ the notification channel is created before the
 * notification is built, and tapping the notification opens MainActivity.
 */
package com.bm.ronglemini.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity

class PlayService : Service() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Binding returns no interface, so the service is controlled only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as delivered after a sticky restart, or an unknown action falls into else
        // and still shows the notification.
        when (intent?.action) {
            "com.bm.ronglemini.action.START_UPLOAD_FOREGROUND" -> {
                showForegroundNotification()
            }
            "com.bm.ronglemini.action.STOP_UPLOAD_FOREGROUND" -> {
                stopSelf()
            }
            else -> {
                showForegroundNotification()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY
    }

    fun showForegroundNotification() {
        // Channels exist only on API 26+; creating the same channel id again does not duplicate
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "upload_foreground_channel",
                "前台服务",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = "正在保持APP活跃"
            channel.setShowBadge(false)
            channel.enableVibration(false)
            channel.enableLights(false)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        val resultIntent = Intent(this, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
        // FLAG_IMMUTABLE is required when targeting Android 12+.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            INITIAL_VALUE,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, "upload_foreground_channel")
            .setSmallIcon(R.drawable.ic_notify_small1)
            .setContentTitle("前台服务")
            .setContentText("正在保持APP活跃")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(resultPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // Each call uses the same id, so it updates the existing notification rather than adding
        // another.
        startForeground(2001, notification)
    }
}
