package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2), the base of the decompiled
 * coroutine blocks: create(Continuation, Object) takes the arguments in the order these classes use.
 */
public abstract class ContinuationImpl extends SuspendLambda {
    public ContinuationImpl(Continuation completion) {
        super(2, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
