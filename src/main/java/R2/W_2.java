package R2;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Stands for Guava's RegularImmutableList; p = its EMPTY list (ImmutableList.of()).
 */
public final class W_2 {
    public static final List p = ImmutableList.of();
}
