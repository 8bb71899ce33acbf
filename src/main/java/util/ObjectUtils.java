package util;

import java.util.Objects;

/**
 * Stands for Kotlin's Intrinsics.areEqual: null-safe equality, handed on to Objects.equals.
 */
public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
