/*
 * Keeps a media session and an ongoing media-style notification in step with playback. The
 * constructor sets up the channel on API 26 and above, activates the session with SessionCallback,
 * and registers mediaActionReceiver for five button actions. showNotification stores the track
 * fields and play state, reads position and duration from MusicPlayer.instance, and publishes
 * metadata and playback state to the session. It then posts notification 1001 with five actions.
 * handlePlayAction and handlePauseAction change isPlaying only when it differs, repost, and pass a
 * text label to the listener; isClickTooFrequent is a 300 ms debounce kept in lastClickTime.
 */
package app.music.notification;

import app.player.MusicPlayer;
import app.playlist.MainActivityCallback;

import app.playlist2.NotificationUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * 音乐通知管理器：维护 MediaSession，并显示带播放控制按钮的媒体通知.
 */
public final class MusicNotification {
    /**
     * 上一次点击时间，用于防抖.
     */
    public volatile long lastClickTime = 0L;

    /**
     * 总时长（毫秒）.
     */
    public int duration = 0;

    /**
     * 当前播放位置（毫秒）.
     */
    public int position = 0;

    /**
     * 接收通知按钮广播的接收器.
     */
    public final ActionReceiver mediaActionReceiver = new ActionReceiver(0, this);

    /**
     * The Context.
     */
    public final Context context;

    /**
     * The Handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The Has pending update.
     */
    public boolean hasPendingUpdate = false;

    /**
     * 歌词按钮状态.
     */
    public int lyricsMode = 0; // 0=关闭, 1=开启, 2=锁定

    /**
     * The Lyrics off icon.
     */
    // 歌词状态图标
    public int lyricsOffIcon = R.drawable.ic_notify_lyrics_off;

    /**
     * The Lyrics on icon.
     */
    public int lyricsOnIcon = R.drawable.ic_notify_lyrics_on;

    /**
     * The Lyrics lock icon.
     */
    public int lyricsLockIcon = R.drawable.ic_notify_lyrics_lock;

    /**
     * The Previous intent.
     */
    public PendingIntent previousIntent;

    /**
     * The Next intent.
     */
    public PendingIntent nextIntent;

    /**
     * The Play pause intent.
     */
    public PendingIntent playPauseIntent;

    /**
     * The Is playing.
     */
    public boolean isPlaying = false;

    /**
     * The Listener.
     */
    public MainActivityCallback listener;

    /**
     * The Title.
     */
    public String title = "";

    /**
     * The Artist.
     */
    public String artist = "";

    /**
     * The Artwork path.
     */
    public String artworkPath = "";

    /**
     * The Media session.
     */
    public final MediaSessionCompat mediaSession;

    /**
     * The Notification manager.
     */
    public final NotificationManager notificationManager;

    /**
     * 按钮图标.
     */
    // 下一首
    public int nextIcon = R.drawable.ic_notify_next;

    /**
     * The Pause icon.
     */
    public int pauseIcon = R.drawable.ic_notify_pause;

    /**
     * The Play icon.
     */
    public int playIcon = R.drawable.ic_notify_play;

    /**
     * The Previous icon.
     */
    public int previousIcon = R.drawable.ic_notify_previous;

    /**
     * The Like icon.
     */
    public int likeIcon = R.drawable.ic_notify_like;

    /**
     * The Like intent.
     */
    public PendingIntent likeIntent;

    /**
     * 歌词按钮意图.
     */
    public PendingIntent lyricsIntent;

    /**
     * 构造函数.
     *
     * @param mainActivity 主活动
     */
    public MusicNotification(MainActivity mainActivity) {
        // Only the application context is stored; the activity object itself is not kept by this
        // class.
        context = mainActivity.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification channels exist only from API 26, so older versions skip channel creation;
        // NotificationUtils configures the channel before it is registered with the manager.
        if (sdkInt >= 26) {
            // 创建通知渠道
            NotificationChannel channel = NotificationUtils.createDefaultChannel();
            NotificationUtils.setMusicControlDescription(channel);
            NotificationUtils.disableLights(channel);
            NotificationUtils.disableVibration(channel);
            NotificationUtils.disableBadge(channel);
            notificationManager.createNotificationChannel(channel);
        }
        mediaSession = new MediaSessionCompat(context, "MusicNotification");
        mediaSession.setActive(true);
        SessionCallback callback = new SessionCallback(this);
        // new Handler() binds to the calling thread's Looper, so the constructor has to run on a
        // thread that has one, such as the main thread, and session callbacks are delivered there.
        mediaSession.setCallback(callback, new Handler());
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // These five actions are the ones createPendingIntents puts into the button intents, so a
        // tap on any notification button reaches mediaActionReceiver; renaming an action on only
        // one side cuts that button off.
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_PREVIOUS");
        intentFilter.addAction("ACTION_NEXT");
        intentFilter.addAction("ACTION_LIKE");
        intentFilter.addAction("ACTION_LYRICS");
        // From API 33 registration goes through NotificationUtils; below it ContextCompat applies
        // the not-exported flag, which keeps other apps' broadcasts out.
        if (sdkInt >= 33) {
            NotificationUtils.registerReceiver(context, mediaActionReceiver, intentFilter);
        } else {
            ContextCompat.registerReceiver(context, mediaActionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        Log.d("MusicNotification", "BroadcastReceiver registered for music actions");
    }

    /**
     * Does nothing when already paused, so a repeated pause neither reposts nor notifies the
     * listener twice. Otherwise it clears isPlaying, reposts with the stored title, artist and
     * artwork, and sends "暂停" to the listener if one is set. fromMediaSession only appears in the
     * log line.
     */
    public static void handlePauseAction(MusicNotification musicNotification, boolean fromMediaSession) {
        if (musicNotification.isPlaying) {
            Log.d("MusicNotification", "handlePauseAction fromMediaSession=" + fromMediaSession);
            musicNotification.isPlaying = false;
            musicNotification.showNotification(musicNotification.title, musicNotification.artist, musicNotification.artworkPath, false);
            MainActivityCallback callback = musicNotification.listener;
            if (callback != null) {
                callback.handleNotification("暂停");
            }
        }
    }

    /**
     * Mirrors handlePauseAction: it returns early when already playing; otherwise it sets
     * isPlaying, reposts with the stored track fields and sends "播放" to the listener if present.
     */
    public static void handlePlayAction(MusicNotification musicNotification, boolean fromMediaSession) {
        if (musicNotification.isPlaying) {
            return;
        }
        Log.d("MusicNotification", "handlePlayAction fromMediaSession=" + fromMediaSession);
        musicNotification.isPlaying = true;
        musicNotification.showNotification(musicNotification.title, musicNotification.artist, musicNotification.artworkPath, true);
        MainActivityCallback callback = musicNotification.listener;
        if (callback != null) {
            callback.handleNotification("播放");
        }
    }

    /**
     * 防抖：距上次点击不足 300 毫秒时返回 true.
     */
    public static boolean isClickTooFrequent(MusicNotification musicNotification) {
        // Only an accepted click moves lastClickTime, so the window counts from the last accepted
        // click. Clicks at 1000, 1200 and 1350 ms give false, true, false, because 1200−1000=200
        // is under 300 and 1350−1000=350 is not. Any exception counts as not too frequent.
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long elapsed = elapsedRealtime - musicNotification.lastClickTime;
            if (elapsed < 300) {
                return true;
            }
            musicNotification.lastClickTime = elapsedRealtime;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 重置按钮图标；歌词图标资源不存在时恢复为默认图标.
     */
    public final void refreshIcons() {
        // The five button icons are always reset. The three lyrics icons are replaced only when at
        // least one of them no longer resolves, and then all three are reset together.
        previousIcon = R.drawable.ic_notify_previous;
        playIcon = R.drawable.ic_notify_play;
        pauseIcon = R.drawable.ic_notify_pause;
        nextIcon = R.drawable.ic_notify_next;
        likeIcon = R.drawable.ic_notify_like;
        boolean ok = hasResource(lyricsOffIcon);
        boolean ok2 = hasResource(lyricsOnIcon);
        boolean ok3 = hasResource(lyricsLockIcon);
        if (ok && ok2 && ok3) {
            return;
        }
        lyricsOffIcon = R.drawable.ic_notify_lyrics_off;
        lyricsOnIcon = R.drawable.ic_notify_lyrics_on;
        lyricsLockIcon = R.drawable.ic_notify_lyrics_lock;
    }

    public final boolean hasResource(int resId) {
        // Zero is never a valid resource ID, so it is rejected without a lookup; getResourceName
        // throws for an unknown ID, and the catch turns that into false.
        if (resId == 0) {
            return false;
        }
        try {
            context.getResources().getResourceName(resId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建通知按钮对应的广播意图.
     */
    public final void createPendingIntents() {
        // Each button has its own action and
        // request code (0–4), so the five intents stay distinct, and re-creating them on every
        // call updates them in place. setPackage limits delivery to this app.
        playPauseIntent = PendingIntent.getBroadcast(context, 0, new Intent("ACTION_PLAY_PAUSE").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        previousIntent = PendingIntent.getBroadcast(context, 1, new Intent("ACTION_PREVIOUS").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nextIntent = PendingIntent.getBroadcast(context, 2, new Intent("ACTION_NEXT").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        likeIntent = PendingIntent.getBroadcast(context, 3, new Intent("ACTION_LIKE").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        lyricsIntent = PendingIntent.getBroadcast(context, 4, new Intent("ACTION_LYRICS").setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 更新 MediaSession 元数据与播放状态，并重新发出通知.
     *
     * @param title       标题
     * @param artist      艺术家
     * @param artworkPath 封面路径
     * @param isPlaying   是否播放中
     */
    public final void showNotification(String title, String artist, String artworkPath, boolean isPlaying) {
        // The arguments are stored first because updatePlaybackState and the handle*Action methods
        // read these fields back later.
        this.title = title;
        this.artist = artist;
        this.artworkPath = artworkPath;
        this.isPlaying = isPlaying;
        // 从播放器读取当前进度与总时长；未知时长记为 0
        MusicPlayer player = MusicPlayer.instance;
        // Without a player instance, position and duration keep their previous values. A negative
        // duration such as -1 is clamped to 0 before it reaches the metadata and the progress bar.
        if (player != null) {
            this.position = (int) player.getPosition();
            this.duration = (int) Math.max(0L, player.getDuration());
        }
        refreshIcons();
        Bitmap artworkBitmap;
        // decodeFile returns null when a file can't be decoded, so a missing or unreadable cover
        // leaves artworkBitmap null, and the album art and large icon are then left out.
        if (artworkPath != null && !artworkPath.isEmpty()) {
            try {
                artworkBitmap = BitmapFactory.decodeFile(artworkPath);
            } catch (Exception e) {
                e.printStackTrace();
                artworkBitmap = null;
            }
        } else {
            artworkBitmap = null;
        }
        MediaMetadataCompat.Builder mediaMetadataBuilder = new MediaMetadataCompat.Builder();
        mediaMetadataBuilder.putString("android.media.metadata.TITLE", title);
        mediaMetadataBuilder.putString("android.media.metadata.ARTIST", artist);
        mediaMetadataBuilder.putLong("android.media.metadata.DURATION", this.duration);
        if (artworkBitmap != null) {
            mediaMetadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", artworkBitmap);
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build());
        updatePlaybackState();
        createPendingIntents();
        // 彻底确保所有图标都正确绑定
        refreshIcons();
        // The compact-view indexes refer to the order of the addAction calls below: 0 previous, 1
        // play/pause, 2 next. Like and lyrics show only when expanded, so reordering addAction
        // changes which buttons stay visible when the notification is collapsed.
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "系统默认通道");
        builder.setSmallIcon(isPlaying ? pauseIcon : playIcon);
        builder.setContentTitle(title);
        builder.setContentText(artist);
        builder.setOnlyAlertOnce(true);   // 只提醒一次
        builder.setShowWhen(false);
        builder.setOngoing(true);   // 进行中通知，不可清除
        builder.setAutoCancel(false); // 点击后不自动取消
        // VISIBILITY_PUBLIC shows the full content on the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory("transport");
        // 设置点击通知跳转到应用
        Intent openAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (openAppIntent == null) {
            openAppIntent = new Intent(context.getPackageName() + ".MAIN");
        }
        openAppIntent.setAction("android.intent.action.MAIN");
        openAppIntent.addCategory("android.intent.category.LAUNCHER");
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 100 keeps the content intent apart from the button broadcasts, which use
        // 0–4.
        builder.setContentIntent(PendingIntent.getActivity(context, 100, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setStyle(mediaStyle);
        createPendingIntents();

        builder.addAction(previousIcon, "上一首", previousIntent);

        // The button shows the action a tap will perform: the pause icon and label while playing,
        // play while paused. The small icon follows the same rule.
        int playPauseIcon = isPlaying ? pauseIcon : playIcon;
        builder.addAction(playPauseIcon, isPlaying ? "暂停" : "播放", playPauseIntent);

        builder.addAction(nextIcon, "下一首", nextIntent);

        builder.addAction(likeIcon, "喜欢", likeIntent);

        String lyricsLabel;
        int lyricsIcon;
        // lyricsMode 1 and 2 select the on and lock variants; 0 and any other value fall to the
        // off state.
        switch (lyricsMode) {
            case 1:
                lyricsLabel = "歌词(开)"; // 开启
                lyricsIcon = lyricsOnIcon;
                break;
            case 2:
                lyricsLabel = "歌词(锁)"; // 锁定
                lyricsIcon = lyricsLockIcon;
                break;
            default:
                lyricsLabel = "歌词"; // 关闭
                lyricsIcon = lyricsOffIcon;
                break;
        }
        builder.addAction(lyricsIcon, lyricsLabel, lyricsIntent);
        if (artworkBitmap != null) {
            // Below API 27 setLargeIcon shrinks the bitmap to the largest allowed icon size,
            // keeping its aspect ratio.
            builder.setLargeIcon(artworkBitmap);
        }
        // Milliseconds become mm:ss. A position of 125000 gives 125 s, or 2 minutes and 5 seconds;
        // with a duration of 245000 the text reads "02:05 / 04:05". Minutes aren't capped, so a
        // value over 99 minutes prints three digits.
        int positionMinutes = (this.position / 1000) / 60;
        int positionSeconds = (this.position / 1000) % 60;
        String timeStr = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(positionMinutes), Integer.valueOf(positionSeconds)) + " / " + String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf((this.duration / 1000) / 60), Integer.valueOf((this.duration / 1000) % 60));
        // The bar takes duration as its maximum and position as its progress, both in
        // milliseconds.
        builder.setProgress(this.duration, this.position, false);
        builder.setSubText(timeStr);
        builder.setContentInfo(timeStr);
        updatePlaybackState();
        Notification notification = builder.build();
        // Every call posts under ID 1001, which replaces the previous notification in place;
        // cancelNotification removes this same ID.
        notificationManager.notify(1001, notification);
    }

    /**
     * 取消媒体通知.
     */
    public final void cancelNotification() {
        // Pending progress updates are stopped before the notification is removed.
        stopProgressUpdates();
        notificationManager.cancel(1001);
    }

    /**
     * Stop progress updates.
     */
    public final void stopProgressUpdates() {
        // Acts only while hasPendingUpdate is set and then clears it, so a second call does
        // nothing.
        if (this.hasPendingUpdate) {
            this.handler.removeCallbacks(null);
            this.hasPendingUpdate = false;
        }
    }

    /**
     * 把当前播放状态同步到 MediaSession 及其回调.
     */
    public final void updatePlaybackState() {
        // The update time comes from elapsedRealtime, so
        // controllers can extrapolate the position at speed 1.0 from the moment it was set.
        // 823 = 停止、暂停、播放、上一首、下一首、跳转、播放/暂停
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setState(this.isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, this.position, 1.0f, SystemClock.elapsedRealtime())
                .setActions(823L).build();
        // Controllers bound to the session receive this state, and the session is reactivated on
        // every update, including the two made by each showNotification call.
        mediaSession.setPlaybackState(playbackState);
        mediaSession.setActive(true);
    }
}
