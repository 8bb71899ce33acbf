package app.lyric;

/**
 * Receives the outcome of a lyric fetch: the path of the saved .lrc file, or an error message.
 * Callers use the names onSuccess, onError and reportError; each hands on to the two methods an
 * implementer overrides.
 */
public interface LyricRepository {
    void onLyricsLoaded(String lrcPath);

    void onLyricsError(String message);

    default void onSuccess(String lrcPath) {
        onLyricsLoaded(lrcPath);
    }

    default void onError(String message) {
        onLyricsError(message);
    }

    default void reportError(String message) {
        onLyricsError(message);
    }
}
