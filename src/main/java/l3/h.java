package l3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda, the base of the app's decompiled
 * coroutine blocks: kotlinx calls create and invokeSuspend, handed on to a and d.
 */
public abstract class h extends SuspendLambda {
    public h(Continuation<Object> completion) {
        super(2, completion);
    }

    public abstract Continuation a(Continuation completion, Object value);

    public abstract Object d(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return a(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return d(result);
    }
}
