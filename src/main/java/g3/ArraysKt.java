package g3;

import java.util.Comparator;
import java.util.List;

/** Stands for kotlin.collections.ArraysKt: sortedWith hands on to it. */
public final class ArraysKt {
    private ArraysKt() {
    }

    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return kotlin.collections.ArraysKt.sortedWith(array, comparator);
    }
}
