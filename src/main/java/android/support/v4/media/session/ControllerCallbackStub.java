/*
 * Receives controller-callback transactions over Binder: onTransact checks the interface
 * descriptor, reads each call's arguments in the order they were written, then consults the weak
 * listener reference b. Since b never holds an object, codes 1, 3 and 9 to 13 consume their
 * arguments and report the transaction as handled. The descriptor query is answered, unknown codes
 * go to Binder, and codes 2 and 4 to 8 throw AssertionError.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ControllerCallbackStub extends Binder implements ControllerCallback {
   /**
    * Final and created empty, so nothing can later attach a listener through it.
    */
   public final WeakReference b;

   public ControllerCallbackStub() {
      // Registering the descriptor lets queryLocalInterface with the same name return this object
      // in-process.
      this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
      // The reference holds null and the field is final, so b.get() is always null and the
      // ClassCastException branches never run.
      this.b = new WeakReference((Object)null);
   }

   @Override
   public final void onPlaybackStateChanged(PlaybackStateCompat state) {
      // With b empty, the new playback state is dropped and nothing is called.
      Object callback = this.b.get();
      if(callback != null) {
         throw new ClassCastException();
      }
   }

   @Override
   public final IBinder asBinder() {
      // Returning this lets local callers use the stub directly, with no proxy in between.
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only codes 1 through 0xFFFFFF are checked against the descriptor; system codes such as
      // INTERFACE_TRANSACTION skip the check.
      if(code >= 1 && code <= 16777215) {
         data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
      }

      Object value;
      switch(code) {
      case 1:
         // Arguments must be read in the order the caller wrote them, even when the values go
         // unused.
         data.readString();
         value = data.readTypedObject(Bundle.CREATOR);
         if(this.b.get() == null) {
            break;
         }

         throw new ClassCastException();
      case 2:
         // Code 2 throws before reading any argument, so its data is left unread.
         throw new AssertionError();
      case 3:
         // readTypedObject gives null when the sender wrote a null state, and that null is passed
         // on unchanged.
         this.onPlaybackStateChanged(data.readTypedObject(PlaybackStateCompat.CREATOR));
         return true;
      case 4:
         // Codes 4 to 8 read their argument first and then throw AssertionError, so onTransact
         // returns no value for them.
         value = data.readTypedObject(MediaMetadataCompat.CREATOR);
         throw new AssertionError();
      case 5:
         value = data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
         throw new AssertionError();
      case 6:
         value = data.readTypedObject(TextUtils.CHAR_SEQUENCE_CREATOR);
         throw new AssertionError();
      case 7:
         value = data.readTypedObject(Bundle.CREATOR);
         throw new AssertionError();
      case 8:
         value = data.readTypedObject(ParcelableVolumeInfo.CREATOR);
         throw new AssertionError();
      case 9:
         data.readInt();
         if(this.b.get() == null) {
            break;
         }

         throw new ClassCastException();
      case 10:
         // Unlike 9, 11 and 12, this case consumes the int and returns without looking at b.
         data.readInt();
         return true;
      case 11:
         data.readInt();
         if(this.b.get() == null) {
            break;
         }

         throw new ClassCastException();
      case 12:
         data.readInt();
         if(this.b.get() == null) {
            break;
         }

         throw new ClassCastException();
      case 13:
         if(this.b.get() != null) {
            throw new ClassCastException();
         }
         break;
      // INTERFACE_TRANSACTION: replies with the descriptor so the caller can confirm which
      // interface this binder serves.
      case 1598968902:
         reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
         return true;
      default:
         // Unknown codes go to Binder, which returns false for them.
         return super.onTransact(code, data, reply, flags);
      }

      // Codes that break out of the switch report the transaction as handled, with nothing written
      // to reply.
      return true;
   }
}
