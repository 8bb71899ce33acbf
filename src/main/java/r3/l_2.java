package r3;

import kotlin.jvm.functions.Function1;

/** Stands for kotlin.jvm.functions.Function1: the app's classes implement b, which invoke hands on to. */
public interface l_2 extends Function1<Object, Object> {
    Object b(Object value);

    @Override
    default Object invoke(Object value) {
        return b(value);
    }
}
