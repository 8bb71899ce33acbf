package app.player;

import http.LyricsRepository;

/**
 * One LyricsRepository, built when this class is first loaded and shared through HTTP_CLIENT.
 */
public abstract class HttpClientHolder {
    public static final LyricsRepository HTTP_CLIENT;

    static {
        LyricsRepository okHttpClient = new LyricsRepository();
        HTTP_CLIENT = okHttpClient;
    }
}
