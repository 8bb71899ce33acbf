/*
 * Creates a new object on each invoke(), chosen by kind: a Gson for 0, and the two app.api objects
 * for 1 and 2.
 */
package app.search;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

/**
 * Each call returns a new instance. Kinds 3, 4 and any higher value all build an OkHttpClient from a fresh
 * OkHttpClient.Builder.
 */
public final class SourceFactory implements Function0 {
    public final int kind;

    public SourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Gson();
            case 1:
                return new app.api.CoolMeApi();
            case 2:
                return new app.api.NetEaseApi();
            case 3:
                OkHttpClient.Builder config = new OkHttpClient.Builder();
                // No builder options are set, so the client uses OkHttp's default timeouts and
                // connection pool.
                return config.build();
            case 4:
                OkHttpClient.Builder config2 = new OkHttpClient.Builder();
                return config2.build();
            // Negative kinds also end up here.
            default:
                OkHttpClient.Builder config3 = new OkHttpClient.Builder();
                return config3.build();
        }
    }
}
