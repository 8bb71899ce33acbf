/*
 * Factory interface with a single method that turns a SessionRequest into a DownloadTask.
 */
package download;

/**
 * Stands for the unidentified interface that PlayerBase implements with createSession.
 */
public interface DownloadCallback {
    DownloadTask createSession(SessionRequest request);
}
