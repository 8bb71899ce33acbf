/*
 * Checks ControllerCallbackStub's binder side using raw Parcels. The stub must return itself for
 * its interface descriptor and answer the interface query with that descriptor. It must also read
 * all of a playback-state transaction.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControllerCallbackStubTest {
    private static final String DESCRIPTOR = "android.support.v4.media.session.IMediaControllerCallback";

    @Test
    public void answersItsDescriptorAndReadsAPlaybackState() throws Exception {
        ControllerCallbackStub callback = new ControllerCallbackStub();
        assertSame(callback, callback.queryLocalInterface(DESCRIPTOR));
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION needs no interface token in the data; the stub writes its
        // descriptor string into the reply.
        assertTrue(callback.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The int 1 marks a non-null PlaybackStateCompat, whose fields follow in the parcel.
        data.writeInt(1);
        new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build().writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(callback.onTransact(3, data, Parcel.obtain(), 0));
        // Reading stopped exactly at the end of the data, so transaction 3 read the token, the
        // flag and the whole state, and nothing beyond them.
        assertEquals(data.dataSize(), data.dataPosition());
    }
}
