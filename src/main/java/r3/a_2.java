package r3;

import kotlin.jvm.functions.Function0;

/** Stands for kotlin.jvm.functions.Function0: the app's classes implement c, which invoke hands on to. */
public interface a_2 extends Function0<Object> {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
