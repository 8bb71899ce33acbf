package source;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * Stands for Media3's MediaSource.
 */
public interface SourceNode extends MediaSource {
}
