package E1;

import okhttp3.Request;

/** Stands for okhttp3.Request (a final class): the request built from a G3.y_2 builder. */
public final class a_2 {
    public final Request request;

    public a_2(G3.y_2 builder) {
        this.request = builder.builder.build();
    }
}
