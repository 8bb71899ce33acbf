/*
 * Gives a session-commands object whose only working part is the binder in the public field b.
 * Every command throws: e throws NullPointerException through throw null, and all the others throw
 * a new AbstractMethodError. The class and every method are final, so no subclass can supply other
 * bodies; a command's behaviour can change only here.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

/**
 * Proxy whose only working member is asBinder; every other method throws, so callers must not
 * route session commands through it.
 */
public final class MediaSessionProxy implements MediaSessionCommands {
   /**
    * Set from outside; while unset, asBinder returns null.
    */
   public IBinder b;

   /**
    * b is a plain field without synchronization, so a binder stored on one thread is not
    * guaranteed visible to another thread calling asBinder without outside ordering.
    */
   @Override
   public final IBinder asBinder() {
      // Returns the stored binder as is, not a copy, and it may be null.
      return this.b;
   }

   /**
    * Unlike the other commands, this NullPointerException is a RuntimeException, so a catch
    * (RuntimeException) around the call does stop it.
    */
   @Override
   public final void e(ControllerCallback callback) {
      // Throwing null raises NullPointerException, so registering a callback here always fails.
      throw null;
   }

   // Operations this proxy does not implement.
   @Override
   public final void A() {
      // AbstractMethodError is an Error, not an Exception, so ordinary catch (Exception) blocks
      // around these calls do not stop it.
      throw new AbstractMethodError();
   }

   /**
    * Value-returning commands never return, so callers never see a null or a default value; B, C,
    * E, H, L, Q and the others all end in the throw.
    */
   @Override
   public final CharSequence B() {
      throw new AbstractMethodError();
   }

   @Override
   public final MediaMetadataCompat C() {
      throw new AbstractMethodError();
   }

   @Override
   public final void D(String name, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final Bundle E() {
      throw new AbstractMethodError();
   }

   /**
    * F takes the same ControllerCallback type as e but throws AbstractMethodError, so the two fail
    * in different ways.
    */
   @Override
   public final void F(ControllerCallback callback) {
      throw new AbstractMethodError();
   }

   @Override
   public final void G(String name, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final int H() {
      throw new AbstractMethodError();
   }

   @Override
   public final void I(long value) {
      throw new AbstractMethodError();
   }

   @Override
   public final void J(String name, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final void K(int first, int second) {
      throw new AbstractMethodError();
   }

   /**
    * No volume info is built, because the throw happens before any object is created.
    */
   @Override
   public final ParcelableVolumeInfo L() {
      throw new AbstractMethodError();
   }

   @Override
   public final void M() {
      throw new AbstractMethodError();
   }

   @Override
   public final void N(Uri uri, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final void O(long value) {
      throw new AbstractMethodError();
   }

   @Override
   public final void P(int value) {
      throw new AbstractMethodError();
   }

   @Override
   public final String Q() {
      throw new AbstractMethodError();
   }

   @Override
   public final void S(float value) {
      throw new AbstractMethodError();
   }

   /**
    * The key event is never handled, so no caller ever receives the boolean result.
    */
   @Override
   public final boolean T(KeyEvent event) {
      throw new AbstractMethodError();
   }

   @Override
   public final long a() {
      throw new AbstractMethodError();
   }

   @Override
   public final void b() {
      throw new AbstractMethodError();
   }

   @Override
   public final void c() {
      throw new AbstractMethodError();
   }

   @Override
   public final void d(String name, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final void f(RatingCompat rating, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final void g(MediaDescriptionCompat description, int index) {
      throw new AbstractMethodError();
   }

   /**
    * getExtras throws instead of returning an empty Bundle.
    */
   @Override
   public final Bundle getExtras() {
      throw new AbstractMethodError();
   }

   @Override
   public final String h() {
      throw new AbstractMethodError();
   }

   /**
    * The boolean argument is ignored; true and false reach the same throw.
    */
   @Override
   public final void i(boolean enabled) {
      throw new AbstractMethodError();
   }

   @Override
   public final void j(RatingCompat rating) {
      throw new AbstractMethodError();
   }

   @Override
   public final void k(Uri uri, Bundle extras) {
      throw new AbstractMethodError();
   }

   /**
    * No playback state is ever returned, so callers cannot read state through this proxy.
    */
   @Override
   public final PlaybackStateCompat l() {
      throw new AbstractMethodError();
   }

   @Override
   public final void m(MediaDescriptionCompat description) {
      throw new AbstractMethodError();
   }

   @Override
   public final boolean n() {
      throw new AbstractMethodError();
   }

   /**
    * Plainly named calls such as next, previous and stop fail the same way as the lettered ones.
    */
   @Override
   public final void next() {
      throw new AbstractMethodError();
   }

   @Override
   public final void o(MediaDescriptionCompat description) {
      throw new AbstractMethodError();
   }

   /**
    * No PendingIntent is ever produced, so nothing is handed out for a caller to launch.
    */
   @Override
   public final PendingIntent p() {
      throw new AbstractMethodError();
   }

   @Override
   public final void previous() {
      throw new AbstractMethodError();
   }

   @Override
   public final int q() {
      throw new AbstractMethodError();
   }

   @Override
   public final void r(int value) {
      throw new AbstractMethodError();
   }

   @Override
   public final void s() {
      throw new AbstractMethodError();
   }

   @Override
   public final void stop() {
      throw new AbstractMethodError();
   }

   @Override
   public final void t(String name, Bundle extras) {
      throw new AbstractMethodError();
   }

   @Override
   public final void u() {
      throw new AbstractMethodError();
   }

   @Override
   public final void v() {
      throw new AbstractMethodError();
   }

   /**
    * The result receiver is never used, because the method throws before reading anything.
    */
   @Override
   public final void w(String name, Bundle extras, MediaSessionCompat.ResultReceiverWrapper receiver) {
      throw new AbstractMethodError();
   }

   @Override
   public final void x() {
      throw new AbstractMethodError();
   }

   @Override
   public final void y(int first, int second) {
      throw new AbstractMethodError();
   }

   /**
    * The last command of the interface also ends in a new AbstractMethodError with no message.
    */
   @Override
   public final void z(int value) {
      throw new AbstractMethodError();
   }
}
