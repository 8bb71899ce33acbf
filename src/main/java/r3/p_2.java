package r3;

import kotlin.jvm.functions.Function2;

/** Stands for kotlin.jvm.functions.Function2: the app's classes implement h, which invoke hands on to. */
public interface p_2 extends Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
