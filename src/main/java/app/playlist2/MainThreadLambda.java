package app.playlist2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.app.Activity;

import app.home.MeFragment;
import app.music.MusicUtils;
import app.playlist.DispatchRunnable;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.player.AppState;

/**
 * All four index values run the same body. The index only matters to create(), which turns unknown
 * values into 3.
 */
public final class MainThreadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;

    public MainThreadLambda(Continuation continuation, int i4) {
        super(2, continuation);
        this.index = i4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                return new MainThreadLambda(continuation, 0);
            case 1:
                return new MainThreadLambda(continuation, 1);
            case 2:
                return new MainThreadLambda(continuation, 2);
            default:
                return new MainThreadLambda(continuation, 3);
        }
    }

    /**
     * If the fragment is null, or getActivity() returns null, nothing is dispatched and the method still
     * returns normally.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                MusicUtils.rethrowIfFailure(obj);
                // The field is read once into a local, so the null check and the later use see the
                // same reference.
                MeFragment meFragment = AppState.downloadsPage;
                if (meFragment != null) {
                    Activity fragmentActivity = meFragment.getActivity();
                    if (fragmentActivity != null) {
                        // runOnUiThread runs the task at once when called on the UI thread and
                        // posts it otherwise. The task may therefore finish before or after invokeSuspend()
                        // returns.
                        fragmentActivity.runOnUiThread(new DispatchRunnable(meFragment, 1));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                MusicUtils.rethrowIfFailure(obj);
                MeFragment meFragment2 = AppState.downloadsPage;
                if (meFragment2 != null) {
                    Activity fragmentActivity2 = meFragment2.getActivity();
                    if (fragmentActivity2 != null) {
                        fragmentActivity2.runOnUiThread(new DispatchRunnable(meFragment2, 1));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                MusicUtils.rethrowIfFailure(obj);
                MeFragment meFragment3 = AppState.downloadsPage;
                if (meFragment3 != null) {
                    Activity fragmentActivity3 = meFragment3.getActivity();
                    if (fragmentActivity3 != null) {
                        fragmentActivity3.runOnUiThread(new DispatchRunnable(meFragment3, 1));
                    }
                }
                return Unit.INSTANCE;
            default:
                MusicUtils.rethrowIfFailure(obj);
                MeFragment meFragment4 = AppState.downloadsPage;
                if (meFragment4 != null) {
                    Activity fragmentActivity4 = meFragment4.getActivity();
                    if (fragmentActivity4 != null) {
                        fragmentActivity4.runOnUiThread(new DispatchRunnable(meFragment4, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * obj is cast to CoroutineScope even though create() ignores it, so a value of another type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return ((MainThreadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((MainThreadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((MainThreadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MainThreadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
