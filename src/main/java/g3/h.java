package g3;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Stands for kotlin.collections (arrays): b0 is asList. */
public final class h {
    private h() {
    }

    public static List b0(Object[] items) {
        return ArraysKt.asList(items);
    }
}
