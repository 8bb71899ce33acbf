package android.support.v4.media.session;

import androidx.media.MediaSessionManager.RemoteUserInfo;

/**
 * Stands for MediaSessionCompat.MediaSessionImplApi21 (package-private in androidx.media), with
 * only what i_2 calls: b = getCallback, f = setCurrentControllerInfo.
 */
public abstract class m_2 {
   public abstract k_2 b();

   public abstract void f(RemoteUserInfo info);
}
