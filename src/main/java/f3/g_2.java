package f3;

import kotlin.Unit;

/** Stands for kotlin.Unit under its obfuscated name: c is Unit.INSTANCE. */
public final class g_2 {
    public static final Unit c = Unit.INSTANCE;

    private g_2() {
    }
}
