package download;

/**
 * Stands for the unidentified object that PlayerBase.createSession hands to SourceTask.
 */
public interface DownloadSource {
}
