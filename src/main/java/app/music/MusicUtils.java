/*
 * Groups static helpers for a music player app. They turn a JSON lyric list into an LRC file, read
 * and sync per-song JSON and cover files, and fill a MusicItem from its audio tags with
 * jaudiotagger, caching any embedded cover. Other helpers start downloads, resolve theme
 * attributes and drawables, compare focus rectangles, encode sorted byte strings as an int trie
 * into an okio Buffer, and copy files and streams. Every song-storage helper picks NetEaseStorage
 * when route equals "NetEase" and CoverStorage for any other route, except startDownload, which
 * knows only "CoolMe" and "NetEase". The only shared mutable state is sResourceLoadingEnabled,
 * which getDrawableCompat reads and can switch off for the rest of the process.
 */
package app.music;

import app.playlist.BackgroundJob;
import app.playlist.CommonUtils;
import app.playlist.ResultLogger;

import app.playlist2.DownloadLauncher;
import app.playlist2.DownloadListener;
import app.playlist2.SongItem;

import app.player.CoverStorage;
import app.player.DownloadCache;
import app.player.MusicAnalysis;
import app.player.NetEaseStorage;
import app.player.SaveResultCallback;
import app.player.SongStorageCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.lyric.LyricLine;
import app.lyric.LyricsTypeHolder;

import kotlin.Lazy;
import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.core.widget.EdgeEffectCompat;

import org.json.JSONObject;

import okio.Buffer;
import okio.ByteString;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.AndroidArtwork;
import org.jaudiotagger.tag.images.Artwork;

import java.util.concurrent.TimeUnit;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

public abstract class MusicUtils {
    /**
     * Cleared only by getDrawableCompat after a NoClassDefFoundError, and nothing sets it back, so
     * from then on every call skips the themed AppCompat path and goes to ResourcesCompat. It is
     * volatile so a clear made on one thread is seen by the others.
     */
    public static volatile boolean sResourceLoadingEnabled = true;

    /**
     * Returns a status string instead of throwing. A parse failure of any kind becomes "Error
     * processing JSON data: …" and a failed write becomes "Error writing to file: …". An empty
     * lyric list still creates or empties the file at path.
     */
    public static String convertJsonToLrc(String json, String path) {

        try {
            Gson gson = new Gson();
            // The generic List<LyricLine> type is erased at runtime, so Gson needs this Type from
            // LyricsTypeHolder to build LyricLine elements rather than plain maps.
            Type type = new LyricsTypeHolder().type;
            Object obj = gson.fromJson(new StringReader(json), type);
            // If fromJson yields null, this throws, and the outer catch reports it as an error
            // string.
            Intrinsics.checkNotNullExpressionValue(obj, "fromJson(...)");

            List<LyricLine> lyricsList = (List<LyricLine>) obj;

            StringBuilder lrcContent = new StringBuilder();
            for (LyricLine lyric : lyricsList) {
                // time is in seconds: 75.456 becomes [01:15.46].
                // Rounded to centiseconds first, so 0.995 s carries into the seconds.
                double time = Math.floor(lyric.time * 100 + 0.5) / 100;
                // Minutes are not wrapped into hours: 3725.0 s gives minutes 62 and prints
                // [62:05.00].
                int minutes = (int) (time / 60);
                int seconds = (int) (time % 60);
                // Holds centiseconds. For any finite time it lies in [0, 100), so the clamping
                // branches below never change it, and Math.round absorbs float error such as
                // 45.9999 becoming 46.
                double fraction = (time - Math.floor(time)) * 100;
                // A NaN time leaves minutes and seconds at 0 but makes fraction NaN. The throw
                // here is caught by the outer catch, so the call returns "Error processing JSON
                // data: Cannot round NaN value."
                if (Double.isNaN(fraction)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int milliseconds = fraction > Integer.MAX_VALUE ? Integer.MAX_VALUE
                        : fraction < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(fraction);

                lrcContent.append(String.format(
                        "[%02d:%02d.%02d]%s\n",
                        minutes,
                        seconds,
                        milliseconds,
                        lyric.text
                ));
            }

            // FileWriter overwrites any existing file at path and encodes with the platform
            // default charset.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(path))) {
                writer.write(lrcContent.toString());
                // The writer is closed after this return value is computed. If close throws
                // IOException, the catch below replaces the success message with the error string.
                return "LRC file created successfully.";
            } catch (IOException e) {
                return "Error writing to file: " + e.getMessage();
            }

        } catch (Exception e) {
            return "Error processing JSON data: " + e.getMessage();
        }
    }


    /**
     * Reads the whole stored JSON text for songId. It returns null both when the file is absent
     * and when reading fails; failures are logged and never thrown. route must not be null, but
     * activity is not checked.
     */
    public static String getStoredSongInfo(MainActivity activity, String songId, String route) {
        Intrinsics.checkNotNullParameter(songId, "songId");
        Intrinsics.checkNotNullParameter(route, "route");
        // Records which storage was in use, so the log in the catch names the matching tag.
        String tag = "";
        try {
            File dataFile = null;
            if (route.equals("NetEase")) {
                tag = "NetEaseStorage";
                Lazy httpClient = NetEaseStorage.httpClient;
                dataFile = new File(NetEaseStorage.getDataPath(activity, songId));
                if (dataFile.exists()) {
                    return FilesKt.readText(dataFile, Charsets.UTF_8);
                } else {
                    return null;
                }
            } else {
                tag = "CoolMeStorage";
                Lazy coverLoader = CoverStorage.COVER_LOADER;
                dataFile = new File(CoverStorage.jsonPath(activity, songId));
                if (dataFile.exists()) {
                    return FilesKt.readText(dataFile, Charsets.UTF_8);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            CommonUtils.logError("读取歌曲数据失败: ", e.getMessage(), tag, e);
            return null;
        }
    }


    /**
     * Returns where the cover for songId is expected, without checking that the file exists.
     * isSongDownloaded uses the same two paths and adds that check.
     */
    public static String getLocalPath(Context context, String songId, String route) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(songId, "songId");
        Intrinsics.checkNotNullParameter(route, "route");
        if (route.equals("NetEase")) {
            return NetEaseStorage.getCoverPath(context, songId);
        }
        return CoverStorage.coverPath(context, songId);
    }


    /**
     * Prefers the app's external "playlists" directory and falls back to the internal files
     * directory itself, not a subfolder of it. Returns null when neither is available.
     */
    public static final File getPlaylistsDir(Context context) {
        File dir = context.getExternalFilesDir("playlists");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // isDirectory is false for a path that does not exist, so a directory missing at this
        // point yields null instead of being created by mkdirs below.
        if (dir == null || !dir.isDirectory()) {
            dir = null;
        } else {
            dir = new File(dir, "");
        }
        if (dir != null) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Parses songId from the JSON and asks SongUtils for a cover URL on the calling thread. With
     * no usable URL it saves only the JSON; with one it starts a cover download whose
     * SongStorageCallback also carries the JSON. The result reaches resultLogger through those
     * callbacks, or directly as false when parsing fails.
     */
    public static void syncSongInfo(MainActivity activity, String json, String route, ResultLogger resultLogger) {
        Intrinsics.checkNotNullParameter(json, "songInfoJson");
        if (route.equals("NetEase")) {
            Lazy httpClient = NetEaseStorage.httpClient;

            String coverUrl = null; // 在 try 外面声明，default 为 null

            try {
                // 从JSON中解析歌曲ID
                JSONObject songJson = new JSONObject(json);
                // getString throws when "songId" is missing. The outer catch turns that into
                // resultLogger(false, "解析失败: …"), and no storage call is made.
                String songId = songJson.getString("songId");

                try {
                    String fetchedUrl = app.music2.SongUtils.fetchNeteaseCoverUrl(songId);

                    if (!StringsKt.startsWith(fetchedUrl, "Error:", false)) {
                        // 如果成功获取到URL，赋值给外部的 coverUrl 变量
                        coverUrl = fetchedUrl;
                        Log.d("NetEaseStorage", "GetImage获取NetEase封面URL成功: " + coverUrl);
                    } else {
                        // 如果返回"Error:"开头，记录错误，coverUrl 保持为 null
                        Log.e("NetEaseStorage", "GetImage获取NetEase封面URL失败: " + fetchedUrl);
                    }
                } catch (Exception e) {
                    CommonUtils.logError("GetImage获取NetEase封面URL异常: ", e.getMessage(), "NetEaseStorage", e);
                    // 出现异常，coverUrl 保持为 null
                }
                // Either a fetch error or an empty URL takes this branch, so the song JSON is
                // still saved, just without a cover.
                if (coverUrl == null || coverUrl.length() == 0) {
                    NetEaseStorage.saveSongData(activity, songId, json, new SaveResultCallback(songId, resultLogger, 2));
                } else {
                    SongStorageCallback callback = new SongStorageCallback(json, coverUrl, activity, songId, resultLogger, 1);
                    NetEaseStorage.downloadCover(activity, songId, coverUrl, callback);
                }
            } catch (Exception e) {
                CommonUtils.logError("解析歌曲信息失败: ", e.getMessage(), "NetEaseStorage", e);
                resultLogger.invoke(Boolean.valueOf(false), "解析失败: " + e.getMessage());
            }
        } else {
            Lazy coverLoader = CoverStorage.COVER_LOADER;

            String coverUrl = null; // 在 try 外面声明，default 为 null

            try {
                // 从JSON中解析歌曲ID
                JSONObject songJson = new JSONObject(json);
                String songId = songJson.getString("songId");

                try {
                    String fetchedUrl = app.music2.SongUtils.fetchKuwoCoverUrl(songId);

                    if (!StringsKt.startsWith(fetchedUrl, "Error:", false)) {
                        // 如果成功获取到URL，赋值给外部的 coverUrl 变量
                        coverUrl = fetchedUrl;
                        Log.d("CoolMeStorage", "GetImage获取封面URL成功: " + coverUrl);
                    } else {
                        // 如果返回"Error:"开头，记录错误，coverUrl 保持为 null
                        Log.e("CoolMeStorage", "GetImage获取封面URL失败: " + fetchedUrl);
                    }
                } catch (Exception e) {
                    CommonUtils.logError("GetImage获取封面URL异常: ", e.getMessage(), "CoolMeStorage", e);
                    // 出现异常，coverUrl 保持为 null
                }
                // Same decision as the other route. A failed or empty cover lookup still saves the
                // JSON through CoverStorage.saveSongJson.
                if (coverUrl == null || coverUrl.length() == 0) {
                    CoverStorage.saveSongJson(activity, songId, json, new SaveResultCallback(songId, resultLogger, 0));
                } else {
                    SongStorageCallback callback = new SongStorageCallback(json, coverUrl, activity, songId, resultLogger, 0);
                    CoverStorage.downloadCover(activity, songId, coverUrl, callback);
                }
            } catch (Exception e) {
                CommonUtils.logError("解析歌曲信息失败: ", e.getMessage(), "CoolMeStorage", e);
                resultLogger.invoke(Boolean.valueOf(false), "解析失败: " + e.getMessage());
            }
        }
    }


    /**
     * Builds a new MusicItem in which each field prefers a usable tag or header value and
     * otherwise keeps the value already in music. If the file is missing, the input object is
     * returned as is; if jaudiotagger or anything later throws, the catch returns it as well.
     */
    public static MusicItem toMusicItem(Context context, MusicItem music) {
        String coverPath;
        String composer;
        String genre;
        try {
            String filePath = music.filePath;
            composer = music.composer;
            genre = music.genre;
            File audioFile = new File(filePath);
            // A missing file returns before any parsing, so nothing is logged for it.
            if (!audioFile.exists()) return music;

            AudioFile result = AudioFileIO.read(audioFile);
            Tag tag = result.getTag();
            AudioHeader header = result.getAudioHeader();

            String title;
            if (tag != null) {
                String tagTitle = tag.getFirst(FieldKey.TITLE);
                // A title rejected by StringsKt.isBlank counts as absent, so the existing title stays.
                if (tagTitle == null || StringsKt.isBlank(tagTitle)) tagTitle = null;
                title = tagTitle != null ? tagTitle : music.title;
            } else {
                title = music.title;
            }

            String artist;
            if (tag != null) {
                String tagArtist = tag.getFirst(FieldKey.ARTIST);
                if (tagArtist == null || StringsKt.isBlank(tagArtist)) tagArtist = null;
                artist = tagArtist != null ? tagArtist : music.artist;
            } else {
                artist = music.artist;
            }

            String album;
            if (tag != null) {
                String tagAlbum = tag.getFirst(FieldKey.ALBUM);
                if (tagAlbum == null || StringsKt.isBlank(tagAlbum)) tagAlbum = null;
                album = tagAlbum != null ? tagAlbum : music.album;
            } else {
                album = music.album;
            }

            int year;
            if (tag != null) {
                String y = tag.getFirst(FieldKey.YEAR);
                // Only a plain integer is taken: "2001" gives 2001, while "2001-05-01" fails
                // toIntOrNull and keeps music.year.
                Integer parsedYear = y != null ? StringsKt.toIntOrNull(y) : null;
                year = parsedYear != null ? parsedYear : music.year;
            } else {
                year = music.year;
            }

            int trackNumber;
            if (tag != null) {
                String trackStr = tag.getFirst(FieldKey.TRACK);
                // A value such as "3/12" does not parse, so music.trackNumber is kept.
                Integer parsedTrack = trackStr != null ? StringsKt.toIntOrNull(trackStr) : null;
                trackNumber = parsedTrack != null ? parsedTrack : music.trackNumber;
            } else {
                trackNumber = music.trackNumber;
            }

            // Genre and composer are only null-checked, so, unlike title, artist and album, a
            // blank tag value replaces the existing one.
            if (tag != null) {
                String tagGenre = tag.getFirst(FieldKey.GENRE);
                if (tagGenre != null) {
                    genre = tagGenre;
                }
            }

            if (tag != null) {
                String tagComposer = tag.getFirst(FieldKey.COMPOSER);
                if (tagComposer != null) {
                    composer = tagComposer;
                }
            }

            // Both paths drop sub-second precision. Without a header, 215789 ms becomes 215 s and
            // then durationMs 215000.
            Number durationSeconds;
            if (header != null) {
                durationSeconds = header.getTrackLength();
            } else {
                durationSeconds = music.duration / 1000;
            }
            long durationMs = durationSeconds.longValue() * 1000;

            int bitrate;
            if (header != null) {
                String bitrateStr = header.getBitRate();
                Integer parsedBitrate = bitrateStr != null ? StringsKt.toIntOrNull(bitrateStr) : null;
                // A bitrate string that is not a plain integer keeps music.bitrate.
                bitrate = parsedBitrate != null ? parsedBitrate : music.bitrate;
            } else {
                bitrate = music.bitrate;
            }

            int sampleRate;
            if (header != null) {
                Integer parsedSampleRate = StringsKt.toIntOrNull(header.getSampleRate());
                sampleRate = parsedSampleRate != null ? parsedSampleRate : music.sampleRate;
            } else {
                sampleRate = music.sampleRate;
            }

            // Only the first artwork entry is used, and only when it has bytes.
            List pictures = tag != null ? tag.getArtworkList() : null;
            coverPath = null;
            if (pictures != null && !pictures.isEmpty()) {
                byte[] artwork = ((Artwork) pictures.get(0)).getBinaryData();
                if (artwork != null && artwork.length != 0) {
                    // The cache file is keyed by music.id, so rescanning the same song overwrites
                    // the same file.
                    coverPath = getCoverCachePath(context, music.id); // 使用歌曲ID生成唯一路径
                    // saveCoverImage logs failures instead of throwing, so coverPath stays set
                    // even if the image could not be written.
                    saveCoverImage(coverPath, artwork);
                }
            }

            // 3725000 ms gives 1 h, 2 min, 5 s and prints "1:02:05". 215000 ms has no hours and
            // prints "03:35".
            long totalSeconds = (durationMs / 1000) % 60;
            long totalMinutes = (durationMs / (1000 * 60)) % 60;
            long totalHours = durationMs / (1000 * 60 * 60);

            String totalDurationStr;
            if (totalHours > 0) {
                totalDurationStr = String.format("%d:%02d:%02d", totalHours, totalMinutes, totalSeconds);
            } else {
                totalDurationStr = String.format("%02d:%02d", totalMinutes, totalSeconds);
            }

            // The last flag is true only when this call extracted a cover. Otherwise the item
            // keeps music.coverPath.
            return MusicItem.copyWithTags(music, title, artist, album, durationMs, totalDurationStr, bitrate, sampleRate, year, trackNumber, genre, composer, coverPath == null ? music.coverPath : coverPath, !(coverPath == null || coverPath.length() == 0));
        } catch (Exception e) {
            Log.w("LocalMusicScanner", "jaudiotagger 解析失败(" + music.fileName + "): " + e.getMessage());
            return music;
        }
    }

    /**
     * Tests the same cover path that getLocalPath returns; a zero-length file counts as not
     * downloaded.
     */
    public static boolean isSongDownloaded(Context context, String songId, String route) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(songId, "songId");
        Intrinsics.checkNotNullParameter(route, "route");
        File file;
        if (route.equals("NetEase")) {
            Lazy httpClient = NetEaseStorage.httpClient;
            String filePath = NetEaseStorage.getCoverPath(context, songId);
            file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
            return false;
        } else {
            Lazy coverLoader = CoverStorage.COVER_LOADER;
            String filePath = CoverStorage.coverPath(context, songId);
            file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Only chooses the storage class by route. listener is passed through unchanged to its
     * downloadCover.
     */
    public static void cacheCover(Context context, String id, String url, String routeType, Function2 listener) {

        if (routeType.equals("NetEase")) {
            NetEaseStorage.downloadCover(context, id, url, listener);
        } else {
            CoverStorage.downloadCover(context, id, url, listener);
        }
    }

    /**
     * Each call creates a new IO-dispatcher scope that is not tied to any lifecycle. launch's Job
     * is not returned, so the caller cannot cancel or await the download.
     */
    public static void startDownloadJob(SongItem song, String songId, String url, String quality) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(song, songId, url, quality, null, 1));
    }

    /**
     * Only "CoolMe" and "NetEase" lead to a URL fetch; any other route just shows a toast. The
     * fetch uses song.songId, while the songId argument is passed along to DownloadLauncher.
     */
    public static void startDownload(Context context, SongItem song, String songId, String quality, String downloadPath) {
        String route = song.route;
        String id = song.songId;
        if (route.equals("CoolMe")) {
            // CoolMe 音源 - 使用MusicAnalysis获取下载链接
            String qualityParam;
            // A null quality throws NullPointerException in a string switch. Unrecognised values
            // fall to the default, so "lossless" gives "2000kflac" and "foo" gives "128kmp3".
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
                case "standard":
                default:
                    qualityParam = "128kmp3";
                    break;
            }

            Lazy httpClient = MusicAnalysis.httpClient;
            MusicAnalysis.fetchKuwoUrl(id, qualityParam, new DownloadLauncher(context, song, songId, quality, downloadPath, 0));
        } else if (route.equals("NetEase")) {
            // NetEase 音源 - 使用NetEaseAnalysis获取下载链接
            CommonUtils.logDebug("NetEase下载 - 调用NetEaseAnalysis获取下载链接, qualityParam: ", quality, "LikedSongAdapter");
            Lazy httpClient = MusicAnalysis.httpClient;
            // Unlike the branch above, quality is passed here exactly as given, with no mapping.
            MusicAnalysis.fetchCoolMeUrl(id, quality, new DownloadLauncher(context, song, songId, quality, downloadPath, 1));
        } else {
            // 其他音源暂不支持下载
            View customView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
            ((TextView) customView.findViewById(R.id.toast_text)).setText("暂不支持该音源的下载");
            int drawableResId = R.drawable.yh;
            ImageView view = (ImageView) customView.findViewById(R.id.toast_icon);
            Toast customToast = CommonUtils.createImageToast(view, drawableResId, context, Toast.LENGTH_SHORT);
            CommonUtils.showToastAt(customToast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200, customView);
        }
    }

    /**
     * Hands the download to the downloader held by DownloadCache.lastPlayManager. A null
     * downloadPath falls back to the fixed base directory; a given one is used unchanged.
     */
    public static final void downloadSong(Context context, SongItem song, String songId, String title, String quality, String downloadPath) {

        String path;
        String basePath = "/storage/emulated/0/Music/Rongle Miui/download/";
        path = downloadPath == null ? basePath : downloadPath;

        // 判断文件扩展名
        String ext = Intrinsics.areEqual(quality, "lossless") ? "flac" : "mp3";

        // 只用简单歌名生成文件名
        String safeFileName = Pattern.compile("[\\\\/:*?\"<>|]").matcher(title).replaceAll("_");
        String fileName = StringsKt.trim(safeFileName).toString();

        // 创建下载监听器
        DownloadListener listener = new DownloadListener(context, fileName, song, quality);

        // 开始下载，传递监听器
        DownloadCache.lastPlayManager.getDownloader().startDownload(songId, path, fileName, ext, listener);
    }

    /**
     * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
     * overflow, so 1500 ms converted to seconds gives 1.
     */
    public static final long convertTime(long time, TimeUnit sourceUnit, TimeUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        long converted = targetUnit.convert(time, sourceUnit);
        return converted;
    }


    /**
     * obtainStyledAttributes with a style resource reads attrId from
     * android.R.style.Animation_Activity, not from the context's current theme. It returns -1 when
     * that style doesn't set the attribute.
     */
    public static int getThemeResourceId(Context context, int attrId) {
        TypedArray typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attrId});
        int resId = typedArray.getResourceId(0, -1);
        // The TypedArray must be recycled after use, so the id is copied out first.
        typedArray.recycle();
        return resId;
    }

    public static TypedValue resolveThemeAttribute(Context context, int attrResId) {
        TypedValue tv = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs set to true, references are followed to their final value. A theme
        // without the attribute makes this method return null.
        boolean resolved = theme.resolveAttribute(attrResId, tv, true);
        if (resolved) {
            return tv;
        }
        return null;
    }

    public static boolean getThemeBoolean(Context context, int attrResId, boolean defaultVal) {
        TypedValue typedValue = resolveThemeAttribute(context, attrResId);
        // Only a boolean-typed value counts. An attribute holding an integer or a reference that
        // does not resolve to a boolean returns defaultVal.
        return (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) ? typedValue.data != 0 : defaultVal;
    }

    /**
     * Like resolveThemeAttribute, but a missing attribute throws IllegalArgumentException naming
     * the component and the attribute's resource name.
     */
    public static TypedValue resolveRequiredThemeAttribute(Context context, int attrResId, String componentName) {
        TypedValue typedValue = resolveThemeAttribute(context, attrResId);
        if (typedValue == null) {
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attrResId));
            throw new IllegalArgumentException(message);
        }
        return typedValue;
    }

    public static Drawable getDrawableWithTheme(Context context, int resId, Resources.Theme theme) {
        Context themeContext = context;
        if (theme != null) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, theme);
            // ContextThemeWrapper only accepts an override configuration before its resources are
            // first used, which is why it is applied right after construction.
            contextThemeWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            themeContext = contextThemeWrapper;
        }
        return getDrawable(themeContext, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Tries the themed AppCompat path while sResourceLoadingEnabled is set. launchContext is used
     * only to compare package names when IllegalStateException is caught.
     * Resources.NotFoundException, and any call made after the flag was cleared, fall through to
     * ResourcesCompat with the given theme or the context's own.
     */
    public static Drawable getDrawableCompat(Context launchContext, Context context, int id, Resources.Theme theme) {
        try {
            if (sResourceLoadingEnabled) {
                return getDrawableWithTheme(context, id, theme);
            }
        } catch (NoClassDefFoundError e) {
            // Disables the AppCompat path for the rest of the process, then falls through to the
            // ResourcesCompat load below.
            sResourceLoadingEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException propagates when context belongs to the same package as
            // launchContext. For another package it falls back to ContextCompat.getDrawable.
            if (launchContext.getPackageName().equals(context.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(context, id);
        } catch (Resources.NotFoundException e) {
            // fall back to loading through the resources below
        }

        // With no theme passed, the drawable is resolved against context's own theme.
        Resources.Theme t = theme == null ? context.getTheme() : theme;
        Resources r = context.getResources();

        return ResourcesCompat.getDrawable(r, id, t);
    }

    /**
     * Directions are the View focus constants: 17 left, 33 up, 66 right, 130 down. Returns the gap
     * between the near edges, clamped to 0 when they overlap. For left, source.left 100 and
     * dest.right 40 give 60, while dest.right 120 gives 0.
     */
    public static int getDistanceInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
                return Math.max(0, source.left - dest.right);
            case 33:
                return Math.max(0, source.top - dest.bottom);
            case 66:
                return Math.max(0, dest.left - source.right);
            case 130:
                return Math.max(0, dest.top - source.bottom);
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Measures on the axis across the movement. For left or right, a source at top 0 with height
     * 100 (center 50) and a dest at top 80 with height 40 (center 100) give 50. Halves use integer
     * division, so a height of 5 adds 2.
     */
    public static int getCenterDistanceInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
            case 66: // Horizontal movement: compare Y centers
                return Math.abs((source.top + (source.height() / 2)) - (dest.top + (dest.height() / 2)));
            case 33:
            case 130: // Vertical movement: compare X centers
                return Math.abs((source.left + (source.width() / 2)) - (dest.left + (dest.width() / 2)));
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Checks overlap on the axis across the movement. Edges that only touch count, for example
     * dest.bottom equal to source.top when moving left.
     */
    public static boolean isOverlapInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17: // left
            case 66: // right
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case 33: // up
            case 130: // down
                return dest.right >= source.left && dest.left <= source.right;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Prefers dest only when dest overlaps source's band across the movement and currentBest does
     * not. If currentBest is not wholly beyond source, dest wins. For left or right it wins as
     * well. For up and down, dest must be nearer than currentBest's far edge.
     */
    public static boolean isBestCandidate(int direction, Rect source, Rect dest, Rect currentBest) {
        boolean candidateOverlaps = isOverlapInDirection(direction, source, dest);
        if (isOverlapInDirection(direction, source, currentBest) || !candidateOverlaps) {
            return false;
        }
        // Whether the current best lies entirely beyond the source in this direction
        boolean currentBestInDirection;
        switch (direction) {
            case 17:
                currentBestInDirection = source.left >= currentBest.right;
                break;
            case 33:
                currentBestInDirection = source.top >= currentBest.bottom;
                break;
            case 66:
                currentBestInDirection = source.right <= currentBest.left;
                break;
            case 130:
                currentBestInDirection = source.bottom <= currentBest.top;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        if (!currentBestInDirection) {
            return true;
        } else {
            if (direction == 17 || direction == 66) {
                return true;
            }
            // For up: source.top 500 and dest.bottom 480 give 20. currentBest.top 300 gives 200,
            // and since 20 < 200, dest is preferred.
            int distAtoCurrent = getDistanceInDirection(direction, source, dest);
            int minDistToCurrentBest;
            switch (direction) {
                case 17:
                    minDistToCurrentBest = source.left - currentBest.left;
                    break;
                case 18:
                case 19:
                case 20:
                default:
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                case 33:
                    minDistToCurrentBest = source.top - currentBest.top;
                    break;
                case 66:
                    minDistToCurrentBest = currentBest.right - source.right;
                    break;
                case 130:
                    minDistToCurrentBest = currentBest.bottom - source.bottom;
            }

            // The floor of 1 lets a dest that touches source, with distance 0, still win when
            // minDistToCurrentBest is 0 or negative.
            int minStretchAllowed = Math.max(1, minDistToCurrentBest);
            if (distAtoCurrent < minStretchAllowed) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True when r2 lies further in the direction than r1. For left, r1 spanning 100–200 and r2
     * spanning 50–150 gives true, since 200 > 150 and 100 > 50; an r2 starting at 100 fails
     * r1.left > r2.left.
     */
    public static boolean isInDirection(int direction, Rect r1, Rect r2) {
        switch (direction) {
            case 17: // FOCUS_LEFT
                return (r1.right > r2.right || r1.left >= r2.right) && r1.left > r2.left;
            case 33: // FOCUS_UP
                return (r1.bottom > r2.bottom || r1.top >= r2.bottom) && r1.top > r2.top;
            case 66: // FOCUS_RIGHT
                return (r1.left < r2.left || r1.right <= r2.left) && r1.right < r2.right;
            case 130: // FOCUS_DOWN
                return (r1.top < r2.top || r1.bottom <= r2.top) && r1.bottom < r2.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Maps the whole content read-only. A mapping stays valid after its channel and descriptor are
     * closed, so returning it from inside the try-with-resources blocks is sound. A null
     * descriptor or any IOException, including a missing file, yields null.
     */
    public static MappedByteBuffer mapFileToBuffer(Context context, Uri fileUri) {
        ContentResolver contentResolver = context.getContentResolver();
        // ContentResolver.openFileDescriptor returns a FileDescriptor handle
        try (ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(fileUri, "r", null)) {
            if (fileDescriptor == null) {
                return null;
            }

            try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = fileInputStream.getChannel();
                long size = fileChannel.size();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static float pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31, onPullDistance returns how much of the pull the effect used up.
            return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        // Before API 31, onPull consumes nothing back, so the whole delta is reported as used.
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectCompat.getDistance(edgeEffect);
        }
        // Before API 31 there is no stretch distance to read, so 0 is reported.
        return 0.0F;
    }

    /**
     * Creates an empty uniquely named file in the cache directory, such as ".font1234-1240-0" for
     * pid 1234 and tid 1240. It tries suffixes 0 to 99 and returns null when the cache directory
     * is null or every name fails.
     */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile is atomic and returns false when the name already exists, so two
                // threads never get the same file.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Accepts only the characters '!' (0x21) through '~' (0x7E), so space, control characters, DEL
     * and non-ASCII characters are rejected.
     */
    public static final void checkHeaderName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char c = name.charAt(i);
            if ('!' <= c && c < '\u007f') {
                continue;
            }
            StringBuilder builder = new StringBuilder("Unexpected char 0x");
            String hex = Integer.toString(c, 16);
            Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
            // Hex is padded to at least two digits: "Content Type" fails with "Unexpected char
            // 0x20 at 7 in header name: Content Type", and a tab shows as 0x09.
            String message = builder.append(hex.length() < 2 ? "0".concat(hex) : hex).append(" at ").append(i)
                    .append(" in header name: ").append(name).toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Encodes the sorted strings in [fromIndex, toIndex) as a trie of ints appended to buffer.
     * offset is the int index at which buffer will begin in the final output. result holds the
     * value for each string. Nodes that select one byte start with a positive count; nodes that
     * scan a shared prefix start with a negative length. Each child slot is a leaf value or a
     * negative int position.
     */
    public static void writeTrie(long offset, Buffer buffer, int byteIndex, ArrayList<ByteString> byteStrings, int fromIndex, int toIndex, ArrayList<Integer> result) {
        if (fromIndex >= toIndex) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        for (int i = fromIndex; i < toIndex; ++i) {
            // Precondition: every string in the range is at least byteIndex long, otherwise it
            // throws "Failed requirement."
            if (byteStrings.get(i).size() >= byteIndex) continue;
            throw new IllegalArgumentException("Failed requirement.");
        }

        // Value of the string that ends exactly at this node, or -1
        int terminalValue = -1;
        ByteString from = byteStrings.get(fromIndex);
        ByteString to = byteStrings.get(toIndex - 1);
        // Sort order puts a string that ends exactly here first. Its value becomes this node's
        // terminal value and it leaves the range.
        if (byteIndex == from.size()) {
            terminalValue = result.get(fromIndex);
            ++fromIndex;
            from = byteStrings.get(fromIndex);
        }

        // When the first and last strings differ at byteIndex, sort order means they branch here;
        // otherwise every string shares this byte and a scan node follows.
        if (from.getByte(byteIndex) != to.getByte(byteIndex)) {
            // Select node: one entry per distinct byte at this position
            int rangeCount = 1;
            for (int j = fromIndex + 1; j < toIndex; ++j) {
                if (byteStrings.get(j - 1).getByte(byteIndex) != byteStrings.get(j).getByte(byteIndex)) {
                    ++rangeCount;
                }
            }

            // Int position where this node's children start: current ints plus offset, 2 header
            // ints, rangeCount bytes and rangeCount child slots. An empty buffer with offset 0 and
            // rangeCount 3 gives 8.
            long fromValue = buffer.size() / 4L + offset + 2L + rangeCount * 2;
            buffer.writeInt(rangeCount);
            buffer.writeInt(terminalValue);
            for (int i = fromIndex; i < toIndex; ++i) {
                // Masked to 0–255 so bytes of 0x80 and above are written as unsigned values.
                int fromByte = byteStrings.get(i).getByte(byteIndex) & 0xFF;
                // Sort order keeps equal bytes adjacent, so skipping repeats writes exactly
                // rangeCount byte entries.
                if (i != fromIndex && fromByte == (byteStrings.get(i - 1).getByte(byteIndex) & 0xFF))
                    continue;
                buffer.writeInt(fromByte);
            }

            Buffer node = new Buffer();

            for (int toValue = fromIndex; toValue < toIndex; toValue = fromIndex) {
                byte rangeByte = byteStrings.get(toValue).getByte(byteIndex);
                // Advances fromIndex past every string sharing rangeByte, so [toValue, fromIndex)
                // is one child's group.
                for (fromIndex = toValue + 1; fromIndex < toIndex && rangeByte == byteStrings.get(fromIndex).getByte(byteIndex); ++fromIndex) {}

                // A group of one string that ends right after this byte is written as its
                // non-negative value instead of a child node.
                if (toValue + 1 == fromIndex && byteIndex + 1 == byteStrings.get(toValue).size()) {
                    buffer.writeInt(result.get(toValue));
                } else {
                    // Negative position of the child, which begins after whatever earlier children
                    // already wrote to node. The child is encoded with offset fromValue so its own
                    // positions line up.
                    buffer.writeInt((int) (fromValue + node.size() / 4L) * -1);
                    writeTrie(fromValue, node, byteIndex + 1, byteStrings, toValue, fromIndex, result);
                }
            }

            // Children follow all of this node's slots, which is where fromValue said they would
            // start.
            buffer.write(node, node.size());
            return;
        }

        // Scan node: all strings share a common prefix from this position
        int min = Math.min(from.size(), to.size());
        int prefixLength = 0;
        for (int i = byteIndex; i < min && from.getByte(i) == to.getByte(i); ++i) {
            ++prefixLength;
        }

        // Child start: current ints plus offset, 2 header ints, prefixLength bytes and one child
        // slot.
        long fromValue = buffer.size() / 4L + offset + 2L + prefixLength + 1L;

        // The negative length is what marks this as a scan node; a prefix of 3 writes -3.
        buffer.writeInt(-prefixLength);
        buffer.writeInt(terminalValue);

        int prefixEnd = byteIndex + prefixLength;
        for (int i = byteIndex; i < prefixEnd; ++i) {
            int matchingByte = from.getByte(i) & 0xFF;
            buffer.writeInt(matchingByte);
        }

        // One string left means it must end exactly at the prefix end, otherwise it throws
        // IllegalStateException "Check failed."; its value is written as a leaf.
        if (fromIndex + 1 == toIndex) {
            if (prefixEnd != byteStrings.get(fromIndex).size()) {
                throw new IllegalStateException("Check failed.");
            }

            buffer.writeInt(result.get(fromIndex));

        } else {
            Buffer node = new Buffer();
            // node is still empty here, so the reference is just -fromValue.
            buffer.writeInt((int) (fromValue + node.size() / 4L) * -1);
            writeTrie(fromValue, node, prefixEnd, byteStrings, fromIndex, toIndex, result);
            buffer.write(node, node.size());
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast is erased, so th is thrown unchanged whether checked or not. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) th;
    }

    /**
     * Builds Kotlin's failure form of a Result as a plain Object, so it can travel where a result
     * value is expected until rethrowIfFailure throws e again.
     */
    public static final Object wrapException(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "exception");
        return kotlin.ResultKt.createFailure(e);
    }

    public static final void rethrowIfFailure(Object result) {
        // A failed result rethrows its exception; any other result passes silently.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** rethrowIfFailure under the name the coroutine blocks of CoroutineTask call. */
    public static final void throwOnFailure(Object result) {
        rethrowIfFailure(result);
    }

    /**
     * Returns <cacheDir>/.localCovers/<id>.jpg and creates the folder as a side effect, so id "42"
     * maps to …/.localCovers/42.jpg. The name always ends in .jpg whatever format the bytes are.
     */
    public static String getCoverCachePath(Context context, String id) {
        Intrinsics.checkNotNullParameter(id, "id");

        File cacheDir = context.getCacheDir();
        File cacheSubDir = new File(cacheDir, ".localCovers");

        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }

        File cacheFile = new File(cacheSubDir, id.concat(".jpg"));

        String absolutePath = cacheFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;

    }

    /**
     * Overwrites any existing file. Failures are logged and never thrown: the inner catch covers
     * opening and writing, the outer one anything before it, such as a null path.
     */
    public static void saveCoverImage(String path, byte[] bytes) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
            } catch (Exception e) {
                CommonUtils.logError("保存封面失败: ", e.getMessage(), "LocalMusicScanner", e);
            }
        } catch (
                Exception e) {
            CommonUtils.logError("保存封面失败: ", e.getMessage(), "LocalMusicScanner", e);
        }
    }

    /**
     * Writes metadata only when the music file exists, to <fixed download
     * dir>/<route>_details/<songId>.json, overwriting earlier details. Route "NetEase" and songId
     * "123" give NetEase_details/123.json. This base directory is fixed even when downloadSong was
     * given another downloadPath.
     */
    public static final void saveDownloadDetails(SongItem song, String musicFilePath, String coverPath, String quality, long downloadTime) {
        String songId = song.songId;
        try {
            File musicFile = new File(musicFilePath);
            if (!musicFile.exists()) return;

            JsonObject detailsJson = new JsonObject();
            String route = song.route;
            detailsJson.addProperty("songId", songId);
            detailsJson.addProperty("songName", song.name);
            detailsJson.addProperty("artist", song.artist);
            detailsJson.addProperty("route", route);
            detailsJson.addProperty("quality", quality);
            detailsJson.addProperty("musicFilePath", musicFilePath);
            // A null coverPath is stored as "" so the key is always present.
            detailsJson.addProperty("coverPath", coverPath == null ? "" : coverPath);
            detailsJson.addProperty("downloadTime", downloadTime);
            // Size in bytes of the music file at the time of this call.
            detailsJson.addProperty("fileSize", musicFile.length());

            File detailsDir = new File("/storage/emulated/0/Music/Rongle Miui/download/", route.concat("_details"));
            if (!detailsDir.exists()) detailsDir.mkdirs();

            File detailsFile = new File(detailsDir, songId.concat(".json"));
            String detailsStr = detailsJson.toString();
            Intrinsics.checkNotNullExpressionValue(detailsStr, "toString(...)");
            FilesKt.writeText(detailsFile, detailsStr, Charsets.UTF_8);
        } catch (Exception e) {
            CommonUtils.logError("保存详细下载信息失败: ", e.getMessage(), "LikedSongAdapter", e);
        }
    }

    /**
     * Skips null and ignores only IOException; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Truncates destinationFile and copies is into it in 1 KiB chunks, returning true at end of
     * stream and false on IOException. Only the output stream is closed here; is stays open for
     * its owner.
     */
    public static boolean copyToFile(File destinationFile, InputStream is) {
        // Permits disk writes on this thread for the copy. The finally block restores the old
        // policy even after the return true at end of stream.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(destinationFile, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    return true;
                }
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Resources.NotFoundException from an invalid id is not an IOException, so it propagates to
     * the caller instead of returning false; the finally block still runs.
     */
    public static boolean copyRawResource(File dest, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return copyToFile(dest, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copies in 8 KiB chunks and returns the total bytes written; an empty input returns 0.
     * Neither stream is closed, and IOException propagates.
     */
    public static final long copyStream(InputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read = input.read(buffer);
        long total = 0L;
        for (; read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    /**
     * Zero passes. A call like checkNonNegative("offset", -1) throws "offset (-1) must be >= 0".
     */
    public static void checkNonNegative(String name, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    public static boolean equalsOrBothNull(Object first, Object second) {
        // Reference equality covers both-null and the same object; a null first with a non-null
        // second is false, and otherwise first.equals decides.
        return first == second || first != null && first.equals(second);
    }

    public static AndroidArtwork newArtwork() {
        TagOptionSingleton.getInstance();
        AndroidArtwork artwork = new AndroidArtwork();
        return artwork;
    }

    /**
     * Despite the name, it only changes layout. From API 30, isLight true keeps content inside the
     * system bars. Below API 30, isLight true clears the three layout flags and false sets them so
     * content draws behind the bars.
     */
    public static void setLightStatusBar(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, isLight);
        } else {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            if (isLight) {
                flags &= ~layoutFlags;
            } else {
                flags |= layoutFlags;
            }

            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Always throws, wrapping the cause. Being declared void, it is followed by throw null at each
     * call so Java's definite-assignment rules accept object below.
     */
    public static void throwModuleError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    /**
     * Loads the named class, builds it through its no-argument declared constructor and checks it
     * is a GlideModule, returning nothing. Each failure becomes an unchecked exception naming the
     * class.
     */
    public static void loadModule(String className) {
        Class<?> clazz;
        Object object;
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        try {
            // A non-public constructor is found but not made accessible, so invoking it ends in
            // IllegalAccessException and throwModuleError.
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[0]);
            object = constructor.newInstance(null);

        } catch (InstantiationException e) {
            throwModuleError(clazz, e);
            throw null;

        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the constructor itself threw.
            throwModuleError(clazz, e);
            throw null;
        }

        // A class that builds fine but does not implement GlideModule fails here, with the
        // instance's toString in the message.
        if (!(object instanceof com.bumptech.glide.module.GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + object);
        }
    }

}
