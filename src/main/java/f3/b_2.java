package f3;

/** Stands for kotlin.Pair (a final class): l is first, m is second. */
public final class b_2 {
    public final Object l;
    public final Object m;

    public b_2(Object first, Object second) {
        this.l = first;
        this.m = second;
    }
}
