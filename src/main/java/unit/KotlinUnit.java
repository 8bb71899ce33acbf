package unit;

import kotlin.Unit;

/** Stands for kotlin.Unit: INSTANCE is Unit.INSTANCE. */
public final class KotlinUnit {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private KotlinUnit() {
    }
}
