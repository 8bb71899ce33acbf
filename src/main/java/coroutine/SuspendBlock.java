/*
 * Adapts Kotlin's create(value, completion) to subclasses that declare the two arguments in the
 * opposite order. The final override only swaps the arguments, so subclasses implement the
 * abstract form and cannot change the forwarding.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of the coroutine blocks with two arguments: a SuspendLambda whose create takes the
 * completion first, in the order these classes use.
 */
public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(Continuation completion) {
        // 2 is the block's arity as SuspendLambda records it.
        super(2, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
