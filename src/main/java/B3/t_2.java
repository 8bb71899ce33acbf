package B3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Stands for the kotlinx.coroutines launch and scope functions under their obfuscated name. */
public final class t_2 {
    private t_2() {
    }

    /** CoroutineScope(context). */
    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Cancels the job of the context. */
    public static void b(CoroutineContext context, Object cause) {
        JobKt.cancel(context, null);
    }

    /** scope.launch(block), as the decompiled launch$default(scope, null, null, block, 3, null). */
    public static Job h(Object scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext launchContext = context != null ? context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        return BuildersKt.launch((CoroutineScope) scope, launchContext, CoroutineStart.DEFAULT, block);
    }
}
