/*
 * Keeps per-song caches under the app cache directory: covers as <songId>.jpg in .coolMeCover and
 * song data as <songId>.json in .coolMeData. downloadCover reuses a non-empty cover file, or else
 * enqueues a GET on the shared lazily built client, and CoverDownloadCallback writes the file and
 * reports back. saveSongJson writes text synchronously and reports at once. Both report through a
 * callback taking a success flag and a path or message.
 */
package app.player;

import android.content.Context;
import android.util.Log;
import app.playlist.CommonUtils;
import app.search.SourceFactory;
import com.bm.ronglemini.activity.MainActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import kotlin.text.Charsets;

import java.io.File;

/**
 * 歌曲封面与歌曲数据的本地缓存
 */
public abstract class CoverStorage {
    /**
     * Shared client for cover downloads, cast to OkHttpClient in downloadCover.
     */
    public static final Lazy COVER_LOADER;

    static {
        // The client is built on the first getValue call, not when the class loads; kotlin's
        // default lazy mode synchronizes that creation, so concurrent first downloads share one
        // instance.
        SourceFactory callable = new SourceFactory(3);
        COVER_LOADER = LazyKt.lazy(callable);
    }

    public static void downloadCover(Context context, String songId, String coverUrl, Function2 callback) {
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");

        // An empty URL is reported as a failure without touching disk or network; a null URL was
        // already rejected above with an exception, not a callback.
        if (coverUrl.length() == 0) {
            callback.invoke(false, "封面URL为空");
            return;
        }

        String coverPath = coverPath(context, songId);
        File coverFile = new File(coverPath);

        // A zero-length file counts as missing and is downloaded again; a non-empty one is
        // reported at once on the calling thread.
        if (coverFile.exists() && coverFile.length() > 0) {
            CommonUtils.logDebug("封面文件已存在: ", coverFile.getAbsolutePath(), "CoolMeStorage");
            callback.invoke(true, coverFile.getAbsolutePath());
            return;
        }

        Log.d("CoolMeStorage", "开始下载封面: " + coverUrl);

        Request.Builder newRequestBuilder = new Request.Builder();
        newRequestBuilder.url(coverUrl);
        newRequestBuilder.get();
        Request newRequest = newRequestBuilder.build();

        OkHttpClient sharedClient = (OkHttpClient) COVER_LOADER.getValue();

        // 异步下载，结果写入封面文件
        Call call = sharedClient.newCall(newRequest);
        // Mode 0 makes the callback log under CoolMeStorage; this method returns before the
        // download finishes.
        call.enqueue(new CoverDownloadCallback(callback, coverFile, 0));
    }

    public static String coverPath(Context context, String songId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(songId, "songId");

        // Creating the folder here means each caller gets an existing directory; songId is used
        // verbatim, so songId 42 maps to .coolMeCover/42.jpg in the cache directory.
        File cacheDir = context.getCacheDir();
        File cacheCoolMeDir = new File(cacheDir, ".coolMeCover");
        if (!cacheCoolMeDir.exists()) {
            cacheCoolMeDir.mkdirs();
        }

        File coverFile = new File(cacheCoolMeDir, songId + ".jpg");
        String absolutePath = coverFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    public static String jsonPath(MainActivity activity, String songId) {
        Intrinsics.checkNotNullParameter(songId, "songId");

        File appCacheDir = activity.getCacheDir();
        File dataDir = new File(appCacheDir, ".coolMeData");

        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        // Same layout as coverPath, for example songId 42 maps to .coolMeData/42.json.
        File jsonFile = new File(dataDir, songId + ".json");
        String absolutePath = jsonFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    public static void saveSongJson(MainActivity activity, String songId, String jsonData, Function2 callback) {
        Intrinsics.checkNotNullParameter(jsonData, "jsonData");

        try {
            String jsonPath = jsonPath(activity, songId);
            File jsonFile = new File(jsonPath);

            File parentDir = jsonFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            // writeText replaces any previous content of the file with jsonData encoded as UTF-8.
            FilesKt.writeText(jsonFile, jsonData, Charsets.UTF_8);

            Log.d("CoolMeStorage", "歌曲数据保存成功: " + jsonFile.getAbsolutePath() + ", 大小: " + jsonFile.length() + " bytes");
            callback.invoke(true, jsonFile.getAbsolutePath());
        } catch (Exception e) {
            CommonUtils.logError("保存歌曲数据失败: ", e.getMessage(), "CoolMeStorage", e);
            callback.invoke(false, "保存失败: " + e.getMessage());
        }
    }
}
