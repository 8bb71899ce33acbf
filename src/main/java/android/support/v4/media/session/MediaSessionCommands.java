/*
 * Lists every session call in one binder-backed interface, so any implementation must supply all
 * of them plus asBinder. Many calls share a signature and differ only by name.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

/**
 * Session command interface; extending IInterface means each implementation must expose a binder
 * through asBinder.
 */
public interface MediaSessionCommands extends IInterface {
   void A();

   CharSequence B();

   MediaMetadataCompat C();

   /**
    * D, G, J, d and t all take (String, Bundle), so swapping one call for another still compiles;
    * only the name keeps them apart.
    */
   void D(String name, Bundle extras);

   Bundle E();

   /**
    * F and e both take a ControllerCallback callback; MediaSessionProxy throws from each.
    */
   void F(ControllerCallback callback);

   void G(String name, Bundle extras);

   int H();

   void I(long value);

   void J(String name, Bundle extras);

   /**
    * K and y share the (int, int) signature, and P, r and z share (int), with the same risk of
    * mix-ups.
    */
   void K(int first, int second);

   ParcelableVolumeInfo L();

   void M();

   /**
    * N and k share the (Uri, Bundle) signature.
    */
   void N(Uri uri, Bundle extras);

   void O(long value);

   void P(int value);

   String Q();

   void S(float value);

   boolean T(KeyEvent event);

   long a();

   void b();

   void c();

   void d(String name, Bundle extras);

   void e(ControllerCallback callback);

   void f(RatingCompat rating, Bundle extras);

   /**
    * Takes an int index beside the description, while m and o take only the description.
    */
   void g(MediaDescriptionCompat description, int index);

   Bundle getExtras();

   String h();

   void i(boolean enabled);

   void j(RatingCompat rating);

   void k(Uri uri, Bundle extras);

   PlaybackStateCompat l();

   void m(MediaDescriptionCompat description);

   boolean n();

   void next();

   void o(MediaDescriptionCompat description);

   PendingIntent p();

   void previous();

   int q();

   void r(int value);

   void s();

   void stop();

   void t(String name, Bundle extras);

   void u();

   void v();

   /**
    * Only method here that takes a result receiver.
    */
   void w(String name, Bundle extras, MediaSessionCompat.ResultReceiverWrapper receiver);

   void x();

   void y(int first, int second);

   void z(int value);
}
