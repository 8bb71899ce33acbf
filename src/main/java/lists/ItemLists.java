package lists;

import com.google.common.collect.ImmutableList;

/**
 * Stands for Guava's ImmutableList.of.
 */
public final class ItemLists {
    public static ArrayItemList of(Object element) {
        return new ArrayItemList(ImmutableList.of(element));
    }
}
