/*
 * Launches file downloads as coroutines on the IO dispatcher and keeps each Job in downloadTasks
 * under an id that is returned to the caller. The constructor builds one OkHttpClient and a
 * main-looper Handler. startDownload resolves the target file, creates its folder if needed, and
 * hands the url, id, file and listener to a DownloadTask along with this instance.
 */
package app.player;

import kotlinx.coroutines.Job;

import okhttp3.OkHttpClient;

import app.playlist2.DownloadTask;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadCache {

    public static final LastPlayManager lastPlayManager = new LastPlayManager();
    public static volatile DownloadCache sharedInstance;
    public final OkHttpClient httpClient;
    public final Handler mainHandler;
    public final ConcurrentHashMap<String, Job> downloadTasks;
    public final ConcurrentHashMap<String, Object> pendingCallbacks;

    public DownloadCache() {
        // Client timeouts of 30, 60 and 60 seconds
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(60L, timeUnit);
        builder.writeTimeout(60L, timeUnit);
        this.httpClient = builder.build();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.downloadTasks = new ConcurrentHashMap<>();
        this.pendingCallbacks = new ConcurrentHashMap<>();
    }

    public final String startDownload(String url, String destinationPath, String fileName, String extension, DownloadListener listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // The hash, name and start time keep ids apart: hash -42 and name "a" give "-42_a_" plus
        // the millisecond clock. Two calls with the same url and name in the same millisecond get
        // the same id, and the later Job replaces the earlier one in the map.
        String taskId = url.hashCode() + "_" + fileName + "_" + System.currentTimeMillis();
        // extension is not checked; for name "a" a null extension yields "a.null".
        String fullFileName = fileName + "." + extension;
        File destinationDir = new File(destinationPath);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        File destinationFile = new File(destinationDir, fullFileName);
        // Each call opens a new CoroutineScope on Dispatchers.IO that no lifecycle owns. With
        // CoroutineStart.DEFAULT the task may begin, or even finish, before its Job is put in
        // downloadTasks.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadTask(this, url, taskId, destinationFile, listener, null));
        this.downloadTasks.put(taskId, job);
        return taskId;
    }
}
