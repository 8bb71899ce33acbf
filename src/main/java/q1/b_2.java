package q1;

/** Stands for the compiler's outlined string concatenations. */
public final class b_2 {
    private b_2() {
    }

    public static String c(String first, String second) {
        return first + second;
    }

    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
