/*
 * Calls CallbackHandler.handleMessage directly in the three roles its constructors set up:
 * media-session callback, dialog helper and codec callback. No message is posted to the looper.
 * Each test records side effects, either in calls or in the codec's fields, and checks them and
 * their order afterwards.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;

import androidx.media.MediaSessionManager.RemoteUserInfo;

import codec.CodecWrapper;
import codec.QueuedBuffer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackHandlerTest {
    /**
     * Log of what the fakes were asked to do, kept in call order, so the assertions check the
     * sequence as well as the content.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void sessionModeRunsThePendingTapOnlyForTheCurrentCallback() {
        RemoteUserInfo info = new RemoteUserInfo("pkg", 1, 2);
        SessionCallback callback = new SessionCallback() {
            @Override
            public void handleMediaPlayPauseKeySingleTapIfPending(SessionImpl session, CallbackHandler handler) {
                calls.add("tap");
            }
        };
        // A one-element array lets the test swap the session's current callback to null from
        // outside the anonymous class.
        SessionCallback[] current = {callback};
        SessionImpl session = new SessionImpl() {
            @Override
            public SessionCallback getCallback() {
                return current[0];
            }

            @Override
            public void setCurrentControllerInfo(RemoteUserInfo user) {
                calls.add(user);
            }
        };
        // The callback reaches its session only through a weak reference; the local session
        // variable keeps the session reachable for the whole test.
        callback.sessionImpl = new WeakReference(session);
        callback.callbackHandler = new CallbackHandler(callback, Looper.getMainLooper(), 0);
        callback.callbackHandler.handleMessage(Message.obtain(null, 1, info));
        // Message 1 first sets the sender as the current controller, then runs the pending tap,
        // then resets the controller info to null.
        assertArrayEquals(new Object[] {info, "tap", null}, calls.toArray());

        // With no current callback, message 1 does nothing, so the log still holds only the three
        // earlier entries.
        current[0] = null;
        callback.callbackHandler.handleMessage(Message.obtain(null, 1, info));
        assertEquals(3, calls.size());
    }

    @Test
    public void dialogModeClicksButtonsAndDismisses() {
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                calls.add("dismiss");
            }
        };
        // Dialog mode uses the no-arg constructor and keeps the dialog weakly in b.
        CallbackHandler handler = new CallbackHandler();
        handler.b = new WeakReference(dialog);
        // A message whose what is a button code (-2 here) and whose obj is a click listener calls
        // that listener with the code. The following message 1 makes the dialog dismiss.
        handler.handleMessage(Message.obtain(null, -2, (DialogInterface.OnClickListener) (d, which) -> calls.add(which)));
        handler.handleMessage(Message.obtain(null, 1, dialog));
        assertArrayEquals(new Object[] {-2, "dismiss"}, calls.toArray());
    }

    @Test
    public void codecModeKeepsTheFirstErrorRecyclesBuffersAndOpensOnFlush() {
        CodecWrapper codec = new CodecWrapper();
        // The third constructor argument, 2, selects the codec role.
        CallbackHandler handler = new CallbackHandler(codec, Looper.getMainLooper(), 2);
        QueuedBuffer buffer = new QueuedBuffer();
        // Message 9 records an IllegalStateException whose message is "9"; that error stays in
        // codec.error.
        handler.handleMessage(Message.obtain(null, 9));
        // No codec is set, so queueing fails too; only the first error is kept.
        handler.handleMessage(Message.obtain(null, 1, buffer));
        // Message 3, the flush, must open the codec's condition variable.
        handler.handleMessage(Message.obtain(null, 3));
        assertEquals("9", ((IllegalStateException) codec.error.get()).getMessage());
        // The buffer goes back into the shared POOL even though queueing it failed.
        assertTrue(CodecWrapper.POOL.contains(buffer));
        assertTrue(codec.conditionVariable.isOpen());
    }
}
