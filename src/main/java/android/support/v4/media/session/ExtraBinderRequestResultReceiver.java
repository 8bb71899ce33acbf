/*
 * A ResultReceiver that adds one public weak reference to its controller, which the caller assigns
 * after construction instead of passing it in.
 */
package android.support.v4.media.session;

import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

/**
 * The part of MediaControllerCompat.MediaControllerImplApi21.ExtraBinderRequestResultReceiver
 * (private in androidx.media) that ControllerImpl touches: the constructor and the weak reference
 * to the controller.
 */
public final class ExtraBinderRequestResultReceiver extends ResultReceiver {
   public WeakReference controller;

   public ExtraBinderRequestResultReceiver(Handler handler) {
      super(handler);
   }
}
