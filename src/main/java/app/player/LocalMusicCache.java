/*
 * Holds one shared default Gson so that callers need not build their own.
 */
package app.player;

import com.google.gson.Gson;

/** The local-music list cache (filesDir/local_music_cache.json): the Gson its reads and writes use. */
public final class LocalMusicCache {
    public static final Gson gson = new Gson();

    private LocalMusicCache() {
    }
}
