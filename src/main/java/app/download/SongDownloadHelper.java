/*
 * Downloads a SongItem: it builds the target folder, the extension and a cleaned file name, then
 * hands the URL to the shared downloader with a DownloadListener whose mode picks how the result
 * is reported. startDownloadTask is the song list's entry and always uses mode 2.
 */
package app.download;

import android.content.Context;

import java.util.regex.Pattern;

import app.player.DownloadCache;
import app.playlist2.DownloadListener;
import app.playlist2.SongItem;

/**
 * The song list's form of MusicUtils.downloadSong: the same file name and folder, reported through
 * DownloadListener mode 2 (log tag SongAdapter).
 */
public final class SongDownloadHelper {
    private SongDownloadHelper() {
    }

    public static void startDownloadTask(Context context, SongItem song, String url, String title, String quality, String downloadPath) {
        download(context, song, url, title, quality, downloadPath, 2);
    }

    /** MusicUtils.downloadSong with the listener mode given (1 record list, 2 song list). */
    public static void download(Context context, SongItem song, String url, String title, String quality, String downloadPath, int mode) {
        // A null downloadPath falls back to the fixed download folder under the shared Music
        // folder.
        String path = downloadPath == null ? "/storage/emulated/0/Music/Rongle Miui/download/" : downloadPath;
        String ext = "lossless".equals(quality) ? "flac" : "mp3";
        // Characters not allowed in file names become underscores, so "A/B?" gives "A_B_".
        String fileName = Pattern.compile("[\\\\/:*?\"<>|]").matcher(title).replaceAll("_").trim();
        DownloadListener listener = new DownloadListener(mode, song, context, fileName, quality);
        // Requires DownloadCache.lastPlayManager to be set before any download.
        DownloadCache.lastPlayManager.getDownloader().startDownload(url, path, fileName, ext, listener);
    }
}
