package engine;

import source.SourceNode;

/**
 * Stands for Media3's MediaSourceList.MediaSourceHolder (package-private there): key = uid,
 * source = mediaSource.
 */
public final class SourceHolder {
    public final Object key = new Object();
    public final SourceNode source;
    public final boolean useLazyPreparation;

    public SourceHolder(SourceNode source, boolean useLazyPreparation) {
        this.source = source;
        this.useLazyPreparation = useLazyPreparation;
    }
}
