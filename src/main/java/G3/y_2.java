package G3;

import okhttp3.Request;
import okhttp3.RequestBody;

/** Stands for okhttp3.Request.Builder (a final class): holds the builder that E1.a_2 builds. */
public final class y_2 {
    public final Request.Builder builder = new Request.Builder();

    public y_2(int unused) {
    }

    /** get(). */
    public y_2 a() {
        builder.get();
        return this;
    }

    /** header(name, value). */
    public y_2 b(String name, String value) {
        builder.header(name, value);
        return this;
    }

    /** method(method, body). */
    public y_2 d(String method, RequestBody body) {
        builder.method(method, body);
        return this;
    }

    /** url(url). */
    public y_2 i(String url) {
        builder.url(url);
        return this;
    }
}
