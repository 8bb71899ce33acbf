/*
 * A suspend wrapper that builds a LyricFetcher for the song id and waits for its fetch; the result
 * arrives through the callback, not as a return value.
 */
package app.lyrics

import android.content.Context
import app.lyric.LyricFetcher
import app.lyric.LyricsCallback

/** The lyric test screen's fetch: Kuwo lyrics by song id, reported to the callback on Main. */
object SongLyricsLoader {
    suspend fun loadLyrics(songId: String, context: Context, callback: LyricsCallback) {
        LyricFetcher(songId, context, callback).fetch()
    }
}
