/*
 * One OkHttpClient and one Gson, created when the object is first used, so all fetches share one
 * connection pool.
 */
package app.lyric

import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * The HTTP client and the Gson instance shared by the lyric fetches (CoolMe in LyricFetcher,
 * NetEase in fetchNetEaseLyric).
 */
object LyricsLoader {
    val client = OkHttpClient()

    val gson = Gson()
}
