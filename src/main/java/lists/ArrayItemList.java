package lists;

import com.google.common.collect.ImmutableList;

/**
 * Stands for Guava's ImmutableList as PlayerBase reads it: size = size(), get hands on.
 */
public final class ArrayItemList {
    public final ImmutableList list;
    public final int size;

    public ArrayItemList(ImmutableList list) {
        this.list = list;
        this.size = list.size();
    }

    public Object get(int index) {
        return list.get(index);
    }
}
