package G3;

import okhttp3.OkHttpClient;

/** Stands for okhttp3.OkHttpClient.Builder (a final class): holds the builder that w_2 builds from. */
public final class v_2 {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
}
