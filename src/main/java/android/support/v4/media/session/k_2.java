package android.support.v4.media.session;

import java.lang.ref.WeakReference;

/**
 * Stands for MediaSessionCompat.Callback's internals that i_2 touches (package-private in
 * androidx.media): a = mLock, d = mSessionImpl, e = mCallbackHandler, and
 * a(session, handler) = handleMediaPlayPauseKeySingleTapIfPending.
 */
public abstract class k_2 {
   public final Object a = new Object();
   public WeakReference d;
   public i_2 e;

   public abstract void a(m_2 session, i_2 handler);
}
