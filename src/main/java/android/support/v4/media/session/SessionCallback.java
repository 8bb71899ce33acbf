/*
 * Declares the callback state that CallbackHandler reads: a lock object, a weak reference held in
 * sessionImpl, the attached handler, and one abstract hook for a pending play/pause tap.
 */
package android.support.v4.media.session;

import java.lang.ref.WeakReference;

/**
 * The part of MediaSessionCompat.Callback's internals that CallbackHandler touches (package-private in
 * androidx.media).
 */
public abstract class SessionCallback {
   public final Object lock = new Object();
   public WeakReference sessionImpl;
   public CallbackHandler callbackHandler;

   public abstract void handleMediaPlayPauseKeySingleTapIfPending(SessionImpl session, CallbackHandler handler);
}
