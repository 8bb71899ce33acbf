/*
 * Turns the outcome of an asynchronous OkHttp cover request into one report to a two-argument
 * callback: (true, absolute path of the written file) or (false, readable error text). A network
 * failure goes through onFailure. Any HTTP answer goes through onResponse, which checks the
 * status, streams the body into coverFile and closes the response on every path. mode only picks
 * the log tag, CoolMeStorage for 0 and NetEaseStorage otherwise. OkHttp runs these methods on its
 * own background threads, so the callback is invoked there.
 */
package app.player;

import android.util.Log;
import app.music.MusicUtils;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import kotlin.io.CloseableKt;

/**
 * 封面下载请求的回调，把响应写入封面文件
 */
public final class CoverDownloadCallback implements Callback {
    public final int mode;
    /**
     * Receives a Boolean success flag first and a String second; the String is a path on success
     * and a message on failure, so the flag must be checked before using it.
     */
    public final Function2 callback;
    /**
     * Target file; a new download overwrites it, and a copy that fails partway deletes it.
     */
    public final File coverFile;
    public CoverDownloadCallback(Function2 callback, File file, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.coverFile = file;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // No HTTP response arrived (connection error, timeout or cancellation), so only the
        // exception message can be reported.
        switch (mode) {
            case 0: {
                Log.e("CoolMeStorage", "下载封面失败: " + exception.getMessage(), exception);
                Boolean error = Boolean.valueOf(false);
                String errorMsg = "下载失败: " + exception.getMessage();
                callback.invoke(error, errorMsg);
                return;
            } // end case 0
            default: {
                Log.e("NetEaseStorage", "下载封面失败: " + exception.getMessage(), exception);
                Boolean error2 = Boolean.valueOf(false);
                String errorMsg2 = "下载失败: " + exception.getMessage();
                callback.invoke(error2, errorMsg2);
                return;
            } // end default
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0: {
                Function2 callback = this.callback;
                File coverFile = this.coverFile;
                int statusCode = response.code();
                try {
                    // isSuccessful covers codes 200 to 299; any other code ends here, and the
                    // finally block still closes the response.
                    if (!response.isSuccessful()) {
                        Log.e("CoolMeStorage", "下载封面失败，HTTP状态码: " + statusCode);
                        callback.invoke(false, "HTTP错误: " + statusCode);
                        return;
                    }

                    // A missing body and a null stream are reported the same way, before the
                    // target file is opened, so an existing file is left untouched.
                    ResponseBody responseBody = response.body();
                    InputStream inputStream = null;
                    if (responseBody != null) {
                        inputStream = responseBody.source().inputStream();
                    }

                    if (inputStream == null) {
                        Log.e("CoolMeStorage", "响应体为空");
                        callback.invoke(false, "响应体为空");
                        return;
                    }

                    // FileOutputStream fails when parent folders are missing; mkdirs' result is
                    // ignored, and a real failure shows up as an exception on the next step.
                    File parentDir = coverFile.getParentFile();
                    if (parentDir != null) {
                        parentDir.mkdirs();
                    }

                    // Opening truncates any existing file; an open failure is caught below and
                    // reported as 保存失败.
                    FileOutputStream fileOutputStream = new FileOutputStream(coverFile);
                    try {
                        MusicUtils.copyStream(inputStream, fileOutputStream);
                    } catch (Throwable innerThrowable) {
                        // closeFinally closes the stream and, if closing also fails, adds that
                        // failure as suppressed, so the copy error stays the one reported.
                        CloseableKt.closeFinally(fileOutputStream, innerThrowable);
                        // A copy cut off midway leaves no partial cover for downloadCover to reuse.
                        coverFile.delete();
                        // An Exception rethrown here reaches the outer catch and becomes a (false,
                        // 保存失败: ...) report.
                        throw innerThrowable;
                    }
                    // Closed before the length is logged and the path handed over, so the callback
                    // sees a fully written file.
                    fileOutputStream.close();

                    Log.d("CoolMeStorage", "封面下载成功: " + coverFile.getAbsolutePath() + ", 大小: " + coverFile.length() + " bytes");
                    callback.invoke(true, coverFile.getAbsolutePath());
                } catch (Exception e) {
                    Log.e("CoolMeStorage", "保存封面文件失败: " + e.getMessage(), e);
                    callback.invoke(false, "保存失败: " + e.getMessage());
                } finally {
                    // Also runs after the early returns above, releasing the connection whichever
                    // check or step ended the work.
                    response.close();
                }
                return;
            } // end case 0
            default: {
                // Same steps as mode 0, logged under NetEaseStorage.
                Function2 callback2 = this.callback;
                File coverFile2 = this.coverFile;
                int statusCode2 = response.code();
                try {
                    if (!response.isSuccessful()) {
                        Log.e("NetEaseStorage", "下载封面失败，HTTP状态码: " + statusCode2);
                        callback2.invoke(false, "HTTP错误: " + statusCode2);
                        return;
                    }

                    ResponseBody responseBody2 = response.body();
                    InputStream inputStream2 = null;
                    if (responseBody2 != null) {
                        inputStream2 = responseBody2.source().inputStream();
                    }

                    if (inputStream2 == null) {
                        Log.e("NetEaseStorage", "响应体为空");
                        callback2.invoke(false, "响应体为空");
                        return;
                    }

                    File parentDir2 = coverFile2.getParentFile();
                    if (parentDir2 != null) {
                        parentDir2.mkdirs();
                    }

                    FileOutputStream fileOutputStream2 = new FileOutputStream(coverFile2);
                    try {
                        MusicUtils.copyStream(inputStream2, fileOutputStream2);
                    } catch (Throwable innerThrowable2) {
                        CloseableKt.closeFinally(fileOutputStream2, innerThrowable2);
                        // A copy cut off midway leaves no partial cover for downloadCover to reuse.
                        coverFile2.delete();
                        throw innerThrowable2;
                    }
                    fileOutputStream2.close();

                    Log.d("NetEaseStorage", "封面下载成功: " + coverFile2.getAbsolutePath() + ", 大小: " + coverFile2.length() + " bytes");
                    callback2.invoke(true, coverFile2.getAbsolutePath());
                } catch (Exception e2) {
                    Log.e("NetEaseStorage", "保存封面文件失败: " + e2.getMessage(), e2);
                    callback2.invoke(false, "保存失败: " + e2.getMessage());
                } finally {
                    response.close();
                }
                return;
            } // end default
        }
    }
}
