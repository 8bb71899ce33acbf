/*
 * Continuation state for a suspending call to LastPlayManager.resolveStandardUrl. On resume it
 * stores the result, sets the sign bit of label and re-enters that method with itself as the
 * continuation.
 */
package app.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LastPlayManager.resolveStandardUrl(null, null, this);
    }
}
