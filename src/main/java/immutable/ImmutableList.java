package immutable;

import com.google.common.collect.UnmodifiableListIterator;

/**
 * Stands for Guava's com.google.common.collect.ImmutableList; EMPTY_ITERATOR = the iterator of its
 * empty list.
 */
public final class ImmutableList {
    public static final UnmodifiableListIterator EMPTY_ITERATOR =
            com.google.common.collect.ImmutableList.of().listIterator();
}
