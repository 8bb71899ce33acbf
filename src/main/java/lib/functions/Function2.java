package lib.functions;

/**
 * Stands for kotlin.jvm.functions.Function2, with the type arguments of the coroutine blocks that
 * implement it (their SuspendLambda base is already a Function of Object).
 */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
