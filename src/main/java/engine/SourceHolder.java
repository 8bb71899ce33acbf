/*
 * Pairs a media source with its lazy-preparation flag and a key of its own.
 */
package engine;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Stands for Media3's MediaSourceList.MediaSourceHolder (package-private there): key = uid,
 * source = mediaSource.
 */
public final class SourceHolder {
    /**
     * A new Object per holder, so two holders of the same source still have distinct keys.
     */
    public final Object key = new Object();
    public final MediaSource source;
    public final boolean useLazyPreparation;

    public SourceHolder(MediaSource source, boolean useLazyPreparation) {
        this.source = source;
        this.useLazyPreparation = useLazyPreparation;
    }
}
