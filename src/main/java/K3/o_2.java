package K3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Stands for OkHttp's call: made by the client for a request; d enqueues it, e executes it. */
public final class o_2 {
    public final Call call;

    public o_2(OkHttpClient client, E1.a_2 request) {
        this.call = client.newCall(request.request);
    }

    public void d(Callback callback) {
        call.enqueue(callback);
    }

    public Response e() throws IOException {
        return call.execute();
    }
}
