/*
 * Checks that MediaSessionProxy works only as a holder for a binder. asBinder returns the binder
 * stored in b. e throws NullPointerException on null, and next throws AbstractMethodError.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSessionProxyTest {
    @Test
    public void onlyAsBinderWorks() {
        MediaSessionProxy proxy = new MediaSessionProxy();
        proxy.b = new Binder();
        assertSame(proxy.b, proxy.asBinder());
        assertThrows(NullPointerException.class, () -> proxy.e(null));
        assertThrows(AbstractMethodError.class, proxy::next);
    }
}
