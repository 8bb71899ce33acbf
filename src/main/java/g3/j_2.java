package g3;

import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt: B0 throws the index-overflow error. */
public final class j_2 {
    private j_2() {
    }

    public static void B0() {
        CollectionsKt.throwIndexOverflow();
    }
}
