package g3;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stands for kotlin.collections.MapsKt: Y is mapOf(pairs), in the pairs' order. */
public final class s_2 {
    private s_2() {
    }

    public static Map Y(f3.b_2... pairs) {
        Map map = new LinkedHashMap();
        for (f3.b_2 pair : pairs) {
            map.put(pair.l, pair.m);
        }
        return map;
    }
}
