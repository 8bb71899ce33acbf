/*
 * Immutable pair of a holder's key and its source, both typed as Object.
 */
package engine;

/**
 * Stands for ExoPlayerImpl.MediaSourceHolderSnapshot (private in Media3): a holder's uid and
 * source.
 */
public final class SourceSnapshot {
    public final Object key;
    public final Object source;

    public SourceSnapshot(Object key, Object source) {
        this.key = key;
        this.source = source;
    }
}
