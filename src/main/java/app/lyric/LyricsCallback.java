/*
 * The two outcomes of a lyric fetch, each carrying a single string to show or use.
 */
package app.lyric;

/**
 * Receives the outcome of a lyric fetch: the path of the saved .lrc file, or an error message.
 */
public interface LyricsCallback {
    void onLyricsLoaded(String lrcPath);

    void onLyricsError(String message);
}
