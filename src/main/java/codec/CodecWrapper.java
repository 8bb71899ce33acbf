/*
 * Holds the codec and the state that a buffer-queueing callback handler reads and writes. The
 * error slot and the condition variable belong to each instance. The crypto lock and the buffer
 * pool are static, so every instance shares them.
 */
package codec;

import android.media.MediaCodec;

import androidx.media3.common.util.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands for Media3's AsynchronousMediaCodecBufferEnqueuer (package-private there), with only what
 * CallbackHandler touches: the codec, the first pending error, the condition opened by a flush,
 * the lock for secure queueing and the pool that recycle returns buffers to.
 */
public final class CodecWrapper {
   public static final Object CRYPTO_LOCK = new Object();
   /**
    * ArrayDeque is not thread-safe, so every access has to synchronize on POOL itself, as recycle
    * does.
    */
   public static final ArrayDeque<QueuedBuffer> POOL = new ArrayDeque<>();

   public MediaCodec mediaCodec;
   /**
    * Atomic so that an error set on one thread is seen on another without extra locking.
    */
   public final AtomicReference error = new AtomicReference();
   public final ConditionVariable conditionVariable = new ConditionVariable();

   public static void recycle(QueuedBuffer buffer) {
      synchronized (POOL) {
         POOL.add(buffer);
      }
   }
}
