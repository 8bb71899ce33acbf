package g3;

import java.util.Collections;
import java.util.List;

/** Stands for kotlin.collections.EmptyList (internal): INSTANCE is the empty list. */
public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
