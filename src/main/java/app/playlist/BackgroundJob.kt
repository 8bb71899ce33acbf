package app.playlist

import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import app.lyrics.SongLyricsLoader
import app.music.MusicUtils
import app.player.PlaylistStore
import app.player.cacheAudio
import app.lyrics.LyricTestCallback
import app.playlist2.SongItem
import com.bm.ronglemini.activity.MainActivity
import com.bm.ronglemini.lyricstool.TestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import app.player.AppState

/**
 * The coroutine block callers launch, picked by kind: 0 caches the playing song's audio
 * (activity, play URL, song id, route), 1 saves a download record (song, file path, cover path,
 * quality), 2 runs the lyric test screen's fetch (activity, song id, progress bar, status text).
 * The completion argument is not used.
 */
class BackgroundJob(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> cacheOnlineSong(first as MainActivity, third as String, second as String, fourth as String?)
            1 -> saveDownloadRecord(first as SongItem, second as String, third as String?, fourth as String)
            else -> loadLyricsForTest(first as TestActivity, second as String, third as ProgressBar, fourth as TextView)
        }
    }
}

/**
 * Builds the cache callback on the calling context, then runs only the caching call on the IO
 * dispatcher so the caller's thread is not blocked.
 */
private suspend inline fun cacheOnlineSong(
    mainActivity: MainActivity,
    id: String,
    url: String,
    name: String?
) {
    val cacheCallback = DelimitedRangeSearch(0, mainActivity)
    withContext(Dispatchers.IO) {
        cacheAudio(name.orEmpty(), mainActivity, id, url, cacheCallback)
    }
}
private suspend inline fun saveDownloadRecord(song: SongItem, fileName: String, songPath: String?, fileCode: String) {
    val tag = "LikedSongAdapter"
    val songName = song.name

    try {
        val added = PlaylistStore.addRecord(
            "/storage/emulated/0/Music/Rongle Miui/download/download_records.json",
            song.songId,
            songName,
            song.artist,
            song.route
        )

        // The main-thread switch happens only when addRecord reports true.
        if (added) {
            Log.d(tag, "下载记录保存成功 - 歌曲: $songName")

            // 切回主线程
            withContext(Dispatchers.Main) { AppState.downloadsPage?.let { page -> page.activity?.runOnUiThread(DispatchRunnable(page, 1)) } }
        }

        // Runs even when addRecord returned false, so download details are saved either way.
        MusicUtils.saveDownloadDetails(
            song,
            fileName,
            songPath,
            fileCode,
            System.currentTimeMillis()
        )
    } catch (e: Exception) {
        // Exceptions from either step are logged and swallowed, so the caller never sees a
        // failure.
        Log.e(tag, "保存下载记录异常: ${e.message}", e)
    }
}

private suspend inline fun loadLyricsForTest(activity:TestActivity,songName:String,progressBar:ProgressBar,errorText:TextView) {
    val callback = LyricTestCallback(progressBar, errorText, activity)
    // 加载歌词
    withContext(Dispatchers.IO) {
        // Lyrics load on the IO dispatcher; results reach the UI through the callback.
        SongLyricsLoader.loadLyrics(songName,activity,callback)
    }

}
