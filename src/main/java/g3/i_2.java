package g3;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt: E0 is last, H0 joinToString. */
public final class i_2 {
    private i_2() {
    }

    public static Object E0(List list) {
        return CollectionsKt.last(list);
    }

    public static String H0(Iterable items, CharSequence separator, Object unused, int defaults) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
