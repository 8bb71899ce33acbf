/*
 * Checks that ControllerImpl.a clears the pending list b only when the session token carries an
 * extra binder. A token rebuilt from the framework MediaSession.Token alone leaves the pending
 * entry in place. The compat session's own token lets a empty the list.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.session.MediaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControllerImplTest {
    @Test
    public void aLeavesPendingCallbacksAloneUntilTheTokenHasAnExtraBinder() {
        Context context = RuntimeEnvironment.getApplication();
        MediaSessionCompat session = new MediaSessionCompat(context, "test");

        // fromToken wraps only the framework token, so this token has no extra binder.
        ControllerImpl withoutBinder = new ControllerImpl(context,
                MediaSessionCompat.Token.fromToken((MediaSession.Token) session.getSessionToken().getToken()));
        // A null placeholder is enough, since only the list's size is checked.
        withoutBinder.b.add(null);
        withoutBinder.a();
        assertEquals(1, withoutBinder.b.size());

        ControllerImpl withBinder = new ControllerImpl(context, session.getSessionToken());
        withBinder.a();
        assertTrue(withBinder.b.isEmpty());
    }
}
