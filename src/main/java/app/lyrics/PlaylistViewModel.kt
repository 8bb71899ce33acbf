package app.lyrics

import android.content.Context
import app.lyric.LyricFetcher
import app.lyric.LyricRepository

/** The lyric test screen's fetch: Kuwo lyrics by song id, reported to the callback on Main. */
object PlaylistViewModel {
    suspend fun loadLyrics(songId: String, context: Context, callback: LyricRepository) {
        LyricFetcher(songId, context, callback).fetch()
    }
}
