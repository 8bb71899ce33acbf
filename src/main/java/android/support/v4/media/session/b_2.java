package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands for androidx.media's IMediaControllerCallback (AIDL), with only the call e_2 implements:
 * R = onPlaybackStateChanged.
 */
public interface b_2 extends IInterface {
   void R(PlaybackStateCompat state) throws RemoteException;
}
