package l3;

/** Stands for kotlin.coroutines.jvm.internal.Boxing under its obfuscated name: a is boxInt. */
public final class f_2 {
    private f_2() {
    }

    public static Integer a(int value) {
        return kotlin.coroutines.jvm.internal.Boxing.boxInt(value);
    }
}
