/*
 * Static steps for saving a CommonSongItem. checkStoragePermission gates the start, and
 * startDownload picks a link lookup by route. The lookup's LyricsCallback passes the link to
 * downloadSong, which starts the shared downloader with a CommonSongDownloadListener.
 * saveDownloadRecord then appends the song to a JSON record file. showConfirmDialog is a separate
 * helper that wraps AlertDialog around Function0 callbacks.
 */
package app.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

import app.player.DownloadCache;
import app.player.MusicAnalysis;
import app.player.PlaylistStore;
import app.playlist2.CommonSongDownloadListener;
import app.playlist2.CommonSongItem;
import app.playlist2.LyricsCallback;
import kotlin.jvm.functions.Function0;

/**
 * The storage-permission gate and the download steps of a CommonSongItem (the quality sheet's
 * download), and the confirmation dialog of the theme switch.
 */
public final class DownloadHelper {
    /**
     * There are no instances; every member is static.
     */
    private DownloadHelper() {
    }

    /**
     * Storage-permission gate before a download into the shared Music folder. True when writing is
     * allowed (always from Android 10, whose folders need no permission for the app's own media
     * files). Otherwise it asks for the permission, runs onDenied (the hint) and gives false, and the
     * user taps download again once it is granted; onGranted is what that tap runs.
     */
    public static boolean checkStoragePermission(Context context, Function0 onGranted, Function0 onDenied) {
        if (Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            // Only an Activity can show the permission prompt. From any other context nothing is
            // asked, yet onDenied still runs and false is returned.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }
        // onDenied runs at once, before the user has answered the prompt just shown.
        onDenied.invoke();
        return false;
    }

    /**
     * MusicUtils.startDownload for a CommonSongItem: asks the route's API for the download link,
     * which LyricsCallback 0 (CoolMe) or 1 (NetEase) hands to downloadSong.
     */
    public static void startDownload(Context context, CommonSongItem song, String name, String quality, String downloadPath) {
        String route = song.route;
        if (route.equals("CoolMe")) {
            String qualityParam;
            // Example: "higher" selects 320kmp3, while any word not listed, such as "standard",
            // falls back to 128kmp3.
            switch (quality) {
                case "lossless":
                    qualityParam = "2000kflac";
                    break;
                case "higher":
                    qualityParam = "320kmp3";
                    break;
                case "high":
                    qualityParam = "192kmp3";
                    break;
                default:
                    qualityParam = "128kmp3";
                    break;
            }
            LyricsCallback callback = new LyricsCallback(context, song, name, quality, downloadPath, 0);
            // This route gets its link from fetchKuwoUrl with the mapped format code, and the
            // callback's invoke receives the answer.
            MusicAnalysis.fetchKuwoUrl(song.id, qualityParam, callback::invoke);
        } else if (route.equals("NetEase")) {
            LyricsCallback callback = new LyricsCallback(context, song, name, quality, downloadPath, 1);
            // This route passes the quality word on unmapped.
            MusicAnalysis.fetchCoolMeUrl(song.id, quality, callback::invoke);
        } else {
            // Any other route only shows a toast; no lookup or download follows.
            Toast.makeText(context, "暂不支持该音源的下载", Toast.LENGTH_SHORT).show();
        }
    }

    /** MusicUtils.downloadSong for a CommonSongItem: the same folder and file name. */
    public static void downloadSong(Context context, CommonSongItem song, String url, String title, String quality, String downloadPath) {
        // A null downloadPath means the default download folder, and a given path is used exactly
        // as passed.
        String path = downloadPath == null ? "/storage/emulated/0/Music/Rongle Miui/download/" : downloadPath;
        // Only "lossless" yields flac; every other quality, and null, gives mp3.
        String ext = "lossless".equals(quality) ? "flac" : "mp3";
        // Characters not allowed in file names become underscores, then edge spaces are trimmed:
        // "AC/DC: Live?" becomes "AC_DC_ Live_".
        String fileName = Pattern.compile("[\\\\/:*?\"<>|]").matcher(title).replaceAll("_").trim();
        CommonSongDownloadListener listener = new CommonSongDownloadListener(context, fileName, song, quality);
        // Needs DownloadCache.lastPlayManager to be set. Progress and completion go to the
        // listener, which carries the song and quality on to the later steps.
        DownloadCache.lastPlayManager.getDownloader().startDownload(url, path, fileName, ext, listener);
    }

    /** The last step of a CommonSongItem download, after its cover: the song joins the download records. */
    public static void saveDownloadRecord(CommonSongItem song) {
        // Records always go to the file in the fixed default folder, even when the song was saved
        // under another downloadPath.
        boolean saved = PlaylistStore.addRecord("/storage/emulated/0/Music/Rongle Miui/download/download_records.json", song.id, song.name, song.artist, song.route);
        // A failed save is only logged; nothing is thrown or retried.
        Log.d("PlaylistSongAdapter", (saved ? "下载记录保存成功 - 歌曲: " : "下载记录保存失败 - 歌曲: ") + song.name);
    }

    /**
     * A confirmation dialog: the confirm button runs onConfirm; the cancel button, back or a tap
     * outside run onCancel.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, Function0 onConfirm, Function0 onCancel) {
        // A button tap dismisses rather than cancels the dialog, so the cancel listener adds no
        // second onCancel call after the negative button.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.invoke())
                .setNegativeButton("取消", (dialog, which) -> onCancel.invoke())
                .setOnCancelListener(dialog -> onCancel.invoke())
                .show();
    }
}
