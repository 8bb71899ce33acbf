package g3;

import java.util.Collection;

/** Stands for kotlin.collections.CollectionsKt: C0 is collectionSizeOrDefault(iterable, 10). */
public final class k_2 {
    private k_2() {
    }

    public static int C0(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
