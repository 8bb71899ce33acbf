package immutable;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Stands for Guava's RegularImmutableList; EMPTY = its empty list (ImmutableList.of()).
 */
public final class RegularImmutableList {
    public static final List EMPTY = ImmutableList.of();
}
