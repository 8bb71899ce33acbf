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
public class i_2Test {
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void sessionModeRunsThePendingTapOnlyForTheCurrentCallback() {
        RemoteUserInfo info = new RemoteUserInfo("pkg", 1, 2);
        k_2 callback = new k_2() {
            @Override
            public void a(m_2 session, i_2 handler) {
                calls.add("tap");
            }
        };
        k_2[] current = {callback};
        m_2 session = new m_2() {
            @Override
            public k_2 b() {
                return current[0];
            }

            @Override
            public void f(RemoteUserInfo user) {
                calls.add(user);
            }
        };
        callback.d = new WeakReference(session);
        callback.e = new i_2(callback, Looper.getMainLooper(), 0);
        callback.e.handleMessage(Message.obtain(null, 1, info));
        assertArrayEquals(new Object[] {info, "tap", null}, calls.toArray());

        current[0] = null;
        callback.e.handleMessage(Message.obtain(null, 1, info));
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
        i_2 handler = new i_2();
        handler.b = new WeakReference(dialog);
        handler.handleMessage(Message.obtain(null, -2, (DialogInterface.OnClickListener) (d, which) -> calls.add(which)));
        handler.handleMessage(Message.obtain(null, 1, dialog));
        assertArrayEquals(new Object[] {-2, "dismiss"}, calls.toArray());
    }

    @Test
    public void codecModeKeepsTheFirstErrorRecyclesBuffersAndOpensOnFlush() {
        CodecWrapper codec = new CodecWrapper();
        i_2 handler = new i_2(codec, Looper.getMainLooper(), 2);
        QueuedBuffer buffer = new QueuedBuffer();
        handler.handleMessage(Message.obtain(null, 9));
        // No codec is set, so queueing fails too; only the first error is kept.
        handler.handleMessage(Message.obtain(null, 1, buffer));
        handler.handleMessage(Message.obtain(null, 3));
        assertEquals("9", ((IllegalStateException) codec.error.get()).getMessage());
        assertTrue(CodecWrapper.POOL.contains(buffer));
        assertTrue(codec.bufferPool.isOpen());
    }
}
