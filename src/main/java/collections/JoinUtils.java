package collections;

import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.joinToString: the decompiled joinToString$default with only the separator given. */
public final class JoinUtils {
    private JoinUtils() {
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, Object unused, int defaults) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
