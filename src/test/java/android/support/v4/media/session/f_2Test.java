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
public class f_2Test {
    @Test
    public void aLeavesPendingCallbacksAloneUntilTheTokenHasAnExtraBinder() {
        Context context = RuntimeEnvironment.getApplication();
        MediaSessionCompat session = new MediaSessionCompat(context, "test");

        f_2 withoutBinder = new f_2(context,
                MediaSessionCompat.Token.fromToken((MediaSession.Token) session.getSessionToken().getToken()));
        withoutBinder.b.add(null);
        withoutBinder.a();
        assertEquals(1, withoutBinder.b.size());

        f_2 withBinder = new f_2(context, session.getSessionToken());
        withBinder.a();
        assertTrue(withBinder.b.isEmpty());
    }
}
