/*
 * Callbacks for one download: start, progress by id, success with a file path, error and cancel.
 */
package app.player;

/**
 * 下载过程的回调
 */
public interface DownloadListener {
    void onCancel();

    void onError(String error);

    void onProgress(int id, long total, long downloaded);

    void onStart();

    void onSuccess(String filePath);
}
