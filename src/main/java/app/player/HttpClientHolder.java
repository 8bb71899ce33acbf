package app.player;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient, built when this class is first loaded and shared through HTTP_CLIENT.
 */
public abstract class HttpClientHolder {
    public static final OkHttpClient HTTP_CLIENT;

    static {
        OkHttpClient okHttpClient = new OkHttpClient();
        HTTP_CLIENT = okHttpClient;
    }
}
