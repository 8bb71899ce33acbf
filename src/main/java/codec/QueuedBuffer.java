/*
 * Mutable record of one input buffer's index, size, timestamp, flags and crypto info; its fields
 * are reassigned so instances can be reused through CodecWrapper.POOL.
 */
package codec;

import android.media.MediaCodec;

/**
 * Stands for Media3's AsynchronousMediaCodecBufferEnqueuer.MessageParams (package-private there):
 * the fields of one queued input buffer.
 */
public final class QueuedBuffer {
   public int index;
   public int size;
   public long timestampUs;
   public int flags;
   /**
    * Set only for buffers that are queued securely.
    */
   public MediaCodec.CryptoInfo cryptoInfo;
}
