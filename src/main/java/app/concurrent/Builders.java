package app.concurrent;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Stands for kotlinx.coroutines' launch and CoroutineScope(context) (the same as B3.t_2). */
public final class Builders {
    private Builders() {
    }

    public static Job launch(Object scope, CoroutineContext context, Function2 block, int defaults) {
        return B3.t_2.h(scope, context, block, defaults);
    }

    public static CoroutineScope scope(CoroutineContext context) {
        return B3.t_2.a(context);
    }
}
