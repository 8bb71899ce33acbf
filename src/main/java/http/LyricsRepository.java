package http;

/** Stands for okhttp3.OkHttpClient (through G3.w_2) under the name HttpClientHolder gives it. */
public class LyricsRepository extends G3.w_2 {
}
