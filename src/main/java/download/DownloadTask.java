package download;

/**
 * Stands for the unidentified result type of DownloadCallback.createSession.
 */
public interface DownloadTask {
}
