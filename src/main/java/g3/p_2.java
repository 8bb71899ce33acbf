package g3;

import java.util.Collections;
import java.util.List;

/** Stands for kotlin.collections.EmptyList (internal): l is the empty list. */
public final class p_2 {
    public static final List l = Collections.emptyList();

    private p_2() {
    }
}
