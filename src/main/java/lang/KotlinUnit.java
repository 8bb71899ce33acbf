package lang;

import kotlin.Unit;

/** Stands for kotlin.Unit under the name the storage callbacks import it by: INSTANCE is Unit.INSTANCE. */
public final class KotlinUnit {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private KotlinUnit() {
    }
}
