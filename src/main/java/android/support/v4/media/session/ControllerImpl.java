/*
 * Connects to a media session through a platform MediaController and, when the session token has
 * no extra binder yet, requests one with a command whose result receiver points back at this
 * object. a() does nothing until the token carries that binder.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ControllerImpl {
   public final HashMap c;
   public final Object a;
   /**
    * Entries that a() walks once the extra binder is present; when the list is empty, a() only
    * clears it.
    */
   public final ArrayList b;
   public final MediaSessionCompat.Token d;

   /**
    * sessionToken.getToken() must be a MediaSession.Token, or the cast throws ClassCastException.
    */
   public ControllerImpl(Context context, MediaSessionCompat.Token sessionToken) {
      this.a = new Object();
      this.b = new ArrayList();
      this.c = new HashMap();
      this.d = sessionToken;
      // The controller is kept only in a local variable, so this object holds no reference to it
      // after construction.
      MediaController controller = new MediaController(context, (MediaSession.Token)sessionToken.getToken());
      // Asks the session for its extra binder only when the token does not carry one yet.
      if(sessionToken.getExtraBinder() == null) {
         ExtraBinderRequestResultReceiver receiver = new ExtraBinderRequestResultReceiver(null);
         // The receiver holds this object weakly, so a pending reply does not keep it alive.
         receiver.controller = new WeakReference(this);
         // The command is sent with no extras; the reply arrives through the receiver, not as a
         // return value.
         controller.sendCommand("android.support.v4.media.session.command.GET_EXTRA_BINDER", null, receiver);
      }

   }

   public final void a() {
      // Returns without touching b until the token has an extra binder.
      if(this.d.getExtraBinder() == null) {
         return;
      } else {
         Iterator iterator = this.b.iterator();
         // An empty list is cleared and the method returns.
         if(!iterator.hasNext()) {
            this.b.clear();
            return;
         }

         if(iterator.next() == null) {
            ControllerCallbackStub stub = new ControllerCallbackStub();
            this.c.put((Object)null, stub);
            throw null;
         } else {
            throw new ClassCastException();
         }
      }
   }
}
