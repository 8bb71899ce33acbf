package android.support.v4.media.session;

import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

/**
 * Stands for MediaControllerCompat.MediaControllerImplApi21.ExtraBinderRequestResultReceiver
 * (private in androidx.media), with only what f_2 touches: the constructor and the weak reference
 * l to the controller.
 */
public final class ExtraBinderRequestResultReceiver extends ResultReceiver {
   public WeakReference l;

   public ExtraBinderRequestResultReceiver(Handler handler) {
      super(handler);
   }
}
