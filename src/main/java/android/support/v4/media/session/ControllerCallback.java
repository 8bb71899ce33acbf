/*
 * As an IInterface, each implementation must also return a binder from asBinder, and the
 * playback-state call arrives from another process through that binder.
 */
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The controller callback of androidx.media's IMediaControllerCallback (AIDL), with only the call ControllerCallbackStub implements.
 */
public interface ControllerCallback extends IInterface {
   void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;
}
