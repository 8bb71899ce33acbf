package R3;

import kotlin.ResultKt;

/** Stands for kotlin.ResultKt: b0 is throwOnFailure. */
public final class g_2 {
    private g_2() {
    }

    public static void b0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
