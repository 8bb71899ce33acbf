package download;

/**
 * Stands for the unidentified argument of DownloadCallback.createSession (PlayerBase ignores it).
 */
public final class SessionRequest {
}
