package coroutine;

import kotlin.coroutines.Continuation;

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda under the name some coroutine blocks
 * extend; the same base as continuation.ContinuationImpl (create with the completion first).
 */
public abstract class SuspendBlock extends continuation.ContinuationImpl {
    public SuspendBlock(Continuation completion) {
        super(completion);
    }
}
