/*
 * An abstract session through which CallbackHandler gets the session's callback and passes a
 * RemoteUserInfo as the current controller info.
 */
package android.support.v4.media.session;

import androidx.media.MediaSessionManager.RemoteUserInfo;

/**
 * The part of MediaSessionCompat.MediaSessionImplApi21 (package-private in androidx.media), with
 * only what CallbackHandler calls.
 */
public abstract class SessionImpl {
   public abstract SessionCallback getCallback();

   public abstract void setCurrentControllerInfo(RemoteUserInfo info);
}
