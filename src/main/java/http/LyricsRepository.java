package http;

import okhttp3.OkHttpClient;

/** Stands for okhttp3.OkHttpClient under the name HttpClientHolder gives it. */
public class LyricsRepository extends OkHttpClient {
}
