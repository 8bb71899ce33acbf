/*
 * Gathers unrelated static helpers. Vibration calls go through one method that takes a length. The
 * download helpers pass to SongDownloadHelper, DownloadRecordJobsKt or MusicAnalysis with fixed
 * mode numbers. The progress helpers write the player's time labels and seek bar. updateProgress
 * depends on previewSeekPosition to set the labels first and to return the container that holds
 * the seek bar.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import java.io.File;

import app.player.MusicAnalysis;
import app.playlist2.DownloadLauncher;

import app.download.SongDownloadHelper;
import app.playlist2.DownloadRecordJobsKt;
import app.playlist2.NotificationUtils;
import app.playlist2.SongItem;

/** The app's small helpers filed under this name (vibration, the record list's download steps). */
public final class DelayUtil {
    private DelayUtil() {
    }

    /** A one-shot vibration of the given length. */
    public static void vibrate(Context context, long milliseconds) {
        // getSystemService can return null when the device offers no vibrator, and then nothing
        // happens.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(NotificationUtils.createVibration(milliseconds));
        }
    }

    /** The record list's MusicUtils.downloadSong: the same download, reported through DownloadListener mode 1. */
    public static void downloadSong(Context context, SongItem song, String url, String title, String quality, String downloadPath) {
        SongDownloadHelper.download(context, song, url, title, quality, downloadPath, 1);
    }

    /** The record list's last download step: saves the download record and its details. */
    public static void launchDownload(SongItem song, String filePath, String coverPath, String quality) {
        DownloadRecordJobsKt.launchSaveDownloadRecord(song, filePath, coverPath, quality, true);
    }

    /** Reports a caught error (the same as ErrorReporter.report). */
    public static void reportError(Context context, String tag, Exception exception, String message) {
        ErrorReporter.report(context, tag, exception, message);
    }

    /** The 20 ms click vibration before a list item plays (as the record list's play click). */
    public static void cancel(Context context) {
        vibrate(context, 20L);
    }

    /** The short vibration after deleting or removing a row (30 ms, as the other remove actions). */
    public static void vibrate(Context context) {
        vibrate(context, 30L);
    }

    /** The playlists folder (the same one app.music.MusicUtils uses). */
    public static File getDir(Context context) {
        return app.music.MusicUtils.getPlaylistsDir(context);
    }

    /** The record list's MusicUtils.startDownload: the same link lookup, through DownloadLauncher modes 2 and 3. */
    public static void startDownload(Context context, SongItem song, String name, String quality, String downloadPath) {
        // Passing 2 means a CoolMe song reaches DownloadLauncher with mode 2 and a NetEase song
        // with mode 3.
        fetchDownloadLink(context, song, name, quality, downloadPath, 2);
    }

    /**
     * The link lookup of MusicUtils.startDownload: CoolMe asks Kuwo with the quality's bitrate and
     * hands the link to DownloadLauncher firstMode, NetEase asks with the quality itself and hands
     * it to firstMode + 1; any other route only gets a toast.
     */
    public static void fetchDownloadLink(Context context, SongItem song, String name, String quality, String downloadPath, int firstMode) {
        // The constant is compared first, so a null route falls through to the toast instead of
        // throwing; song itself must not be null.
        if ("CoolMe".equals(song.route)) {
            // "lossless" becomes "2000kflac", "higher" becomes "320kmp3" and "high" becomes
            // "192kmp3"; anything else, null included, becomes "128kmp3", so "standard" gives
            // 128kmp3.
            String qualityParam = "lossless".equals(quality) ? "2000kflac"
                    : "higher".equals(quality) ? "320kmp3"
                    : "high".equals(quality) ? "192kmp3" : "128kmp3";
            MusicAnalysis.fetchKuwoUrl(song.songId, qualityParam, new DownloadLauncher(context, song, name, quality, downloadPath, firstMode));
        } else if ("NetEase".equals(song.route)) {
            // Unlike the CoolMe branch, the quality string goes through unmapped, and the mode is
            // one above firstMode so the launcher can tell which lookup answered.
            MusicAnalysis.fetchCoolMeUrl(song.songId, quality, new DownloadLauncher(context, song, name, quality, downloadPath, firstMode + 1));
        } else {
            // Toast.makeText needs a thread with a Looper, so this branch is meant to run on the
            // main thread.
            Toast.makeText(context, "暂不支持该音源的下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The full-screen player's progress: played time, remaining time and the seek bar (0 to 100)
     * for position posMs of durMs.
     */
    public static void updateProgress(com.bm.ronglemini.activity.MainActivity activity, long posMs, long durMs) {
        // Sets both time labels first; if the controls container is absent, the seek bar is left
        // untouched.
        android.view.View container = previewSeekPosition(activity, posMs, durMs);
        if (container != null) {
            android.widget.SeekBar seekBar = container.findViewById(com.bm.ronglemini.R.id.seekBar);
            if (seekBar != null) {
                // durMs must be above zero, because long division by zero throws
                // ArithmeticException; 45000 of 180000 ms gives 45000*100/180000 = 25.
                seekBar.setProgress((int) (posMs * 100 / durMs));
            }
        }
    }

    /** The times for a position while the seek bar is dragged; returns the player's controls, or null. */
    public static android.view.View previewSeekPosition(com.bm.ronglemini.activity.MainActivity activity, long posMs, long durMs) {
        // Looked up on every call and never cached, so a replaced controls view is picked up next
        // time.
        android.view.View container = activity.findViewById(com.bm.ronglemini.R.id.player_controls_container);
        if (container == null) {
            return null;
        }
        android.widget.TextView current = container.findViewById(com.bm.ronglemini.R.id.currentTime);
        android.widget.TextView remaining = container.findViewById(com.bm.ronglemini.R.id.remainingTime);
        if (current != null) {
            current.setText(minutesSeconds(posMs));
        }
        if (remaining != null) {
            // Clamped at zero, so a position past the end (190000 of 180000 ms) shows "00:00" and
            // not a negative time.
            remaining.setText(minutesSeconds(Math.max(0L, durMs - posMs)));
        }
        return container;
    }

    /** 75000 ms gives "01:15". */
    private static String minutesSeconds(long ms) {
        // Truncates to whole seconds (75999 ms shows "01:15") and never rolls over into hours
        // (3725000 ms shows "62:05"); Locale.US keeps the digits ASCII.
        long seconds = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
