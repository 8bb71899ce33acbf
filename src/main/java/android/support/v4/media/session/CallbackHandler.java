/*
 * Runs one of three kinds of work on a Handler, chosen by the fixed mode a and the object b that
 * is cast for that mode. In the codec mode, message codes 1 and 2 queue a plain or an encrypted
 * input buffer described by a QueuedBuffer, code 3 opens a condition variable and code 4 applies a
 * parameter Bundle. Codec RuntimeExceptions are stored in the wrapper's error reference and not
 * rethrown, so the thread that posted a message must check that reference to learn of a failure.
 */
package android.support.v4.media.session;

import android.content.DialogInterface;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media.MediaSessionManager.RemoteUserInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import codec.CodecWrapper;
import codec.QueuedBuffer;

// Mode 0 forwards to a session holder, mode 1 handles dialog buttons, other modes feed a media codec.
public final class CallbackHandler extends Handler {
   /**
    * Fixed at construction; it decides how handleMessage reads b.
    */
   public final int a;
   /**
    * Cast without a check in each branch, so an object of the wrong type shows up only as a
    * ClassCastException when a message arrives.
    */
   public Object b;

   /**
    * Handler() binds to the calling thread's looper and throws if that thread has none; mode 1
    * expects b to hold a WeakReference to a DialogInterface.
    */
   public CallbackHandler() {
      super();
      this.a = 1;
   }

   /**
    * Handles only message code 1; mode 0 ignores every other code.
    */
   private final void a(Message message) {
      if(message.what == 1) {
         SessionImpl session;
         SessionCallback holder;
         CallbackHandler handler;
         // The session, holder and handler are read together under the holder's lock, and the call
         // runs outside it.
         synchronized(((SessionCallback)this.b).lock) {
            session = (SessionImpl)((SessionCallback)this.b).sessionImpl.get();
            holder = (SessionCallback)this.b;
            handler = holder.callbackHandler;
         }

         // Proceeds only if this holder is still the session's current one and a handler is set;
         // the result holder is attached for the call and cleared after.
         if(session != null && holder == session.getCallback() && handler != null) {
            // message.obj must be the sender's RemoteUserInfo, or the cast throws.
            session.setCurrentControllerInfo((RemoteUserInfo)message.obj);
            ((SessionCallback)this.b).handleMediaPlayPauseKeySingleTapIfPending(session, handler);
            session.setCurrentControllerInfo((RemoteUserInfo)null);
         }
      }
   }

   @Override
   public final void handleMessage(Message message) {
      switch(this.a) {
      case 0:
         this.a(message);
         break;
      case 1:
         int i = message.what;
         // -3, -2 and -1 are DialogInterface button codes, sent with a click listener; the dialog
         // comes from a weak reference and may be null.
         if(i != -3 && i != -2 && i != -1) {
            // Code 1 dismisses the dialog carried in message.obj itself, not the one held in b;
            // any other code is ignored.
            if(i == 1) {
               ((DialogInterface)message.obj).dismiss();
            }
         } else {
            ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)this.b).get(), message.what);
         }
         break;
      default:
         CodecWrapper wrapper = (CodecWrapper)this.b;
         QueuedBuffer queuedBuffer = null;
         switch(message.what) {
         case 1:
            queuedBuffer = (QueuedBuffer)message.obj;
            int index = queuedBuffer.index;
            int size = queuedBuffer.size;
            long presentationTimeUs = queuedBuffer.timestampUs;
            int flags = queuedBuffer.flags;

            try {
               // The offset is always 0, so size counts bytes from the start of the input buffer
               // at index.
               wrapper.mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e) {
               AtomicReference error = wrapper.error;

               // Keeps only the first error: the loop stops when this one is stored or another is
               // already present.
               while(!error.compareAndSet((Throwable)null, e) && error.get() == null) {
                  ;
               }
            }
            break;
         case 2:
            queuedBuffer = (QueuedBuffer)message.obj;
            int index2 = queuedBuffer.index;
            // Secure queueing takes a CryptoInfo in place of a size, because the crypto data
            // describes the sample's layout.
            MediaCodec.CryptoInfo cryptoInfo = queuedBuffer.cryptoInfo;
            long presentationTimeUs2 = queuedBuffer.timestampUs;
            int flags2 = queuedBuffer.flags;

            try {
               // Secure queueing is serialized on one lock shared by all CodecWrapper instances.
               synchronized(CodecWrapper.CRYPTO_LOCK) {
                  wrapper.mediaCodec.queueSecureInputBuffer(index2, 0, cryptoInfo, presentationTimeUs2, flags2);
               }
            } catch (RuntimeException e) {
               AtomicReference error = wrapper.error;

               while(!error.compareAndSet((Throwable)null, e) && error.get() == null) {
                  ;
               }
            }
            break;
         case 3:
            // Opening the condition variable releases any thread blocked on it; because messages
            // run in order, that thread knows every earlier queue request has been handled.
            wrapper.conditionVariable.open();
            break;
         case 4:
            // obj must be a Bundle of codec parameters; a failure goes to the same first-error
            // slot as a queueing failure.
            Bundle params = (Bundle)message.obj;

            try {
               wrapper.mediaCodec.setParameters(params);
            } catch (RuntimeException e) {
               AtomicReference error = wrapper.error;

               while(!error.compareAndSet((Throwable)null, e) && error.get() == null) {
                  ;
               }
            }
            break;
         default:
            AtomicReference exception = wrapper.error;
            // An unknown message code is recorded as an error, with the code as its text.
            IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(message.what));

            // For example, an unknown code 7 stores an IllegalStateException whose message is "7",
            // unless an error is already held.
            while(!exception.compareAndSet((Throwable)null, illegalStateException) && exception.get() == null) {
               ;
            }
         }

         // Only cases 1 and 2 set queuedBuffer, so it is recycled even when queueing failed.
         if(queuedBuffer != null) {
            CodecWrapper.recycle(queuedBuffer);
         }
      }

   }

   /**
    * mode picks the branch in handleMessage, and target must match it: SessionCallback for 0, WeakReference
    * for 1, CodecWrapper otherwise.
    */
   public CallbackHandler(Object target, Looper looper, int mode) {
      // Messages then run on the given looper's thread, not the caller's, so all codec calls from
      // one handler happen one at a time on that thread.
      super(looper);
      this.a = mode;
      this.b = target;
   }
}
