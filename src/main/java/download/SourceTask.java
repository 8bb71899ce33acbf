/*
 * Immutable pairing of a kind number with a DownloadSource, returned as a DownloadTask.
 */
package download;

/**
 * Stands for the unidentified task (a factory lambda, kind 2) that PlayerBase.createSession builds
 * around its source.
 */
public final class SourceTask implements DownloadTask {
    public final int kind;
    public final DownloadSource source;

    public SourceTask(int kind, DownloadSource source) {
        this.kind = kind;
        this.source = source;
    }
}
