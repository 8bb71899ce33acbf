package app.playlist

import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import app.lyrics.PlaylistViewModel
import app.music.MusicUtils
import app.player.PlaylistStore
import app.player.cacheAudio
import app.playlist2.MediaStyleBuilder
import app.playlist2.SongItem
import app.playlist2.mainThreadLambda
import com.bm.ronglemini.activity.MainActivity
import com.bm.ronglemini.lyricstool.TestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the play record on the calling context, then runs only the caching call on the IO
 * dispatcher so the caller's thread is not blocked.
 */
private suspend inline fun cacheOnlineSong(
    mainActivity: MainActivity,
    id: String,
    url: String,
    name: String?
) {
    val lastPlayRecord = LastPlayRecord(0, mainActivity)
    withContext(Dispatchers.IO) {
        cacheAudio(url, mainActivity, id, name, lastPlayRecord)
    }
}
private suspend inline fun saveDownloadRecord(song: SongItem, fileName: String, songPath: String, fileCode: String) {
    val context = "LikedSongAdapter"
    val songName = song.name

    try {
        val added = PlaylistStore.addRecord(
            "/storage/emulated/0/Music/Rongle Miui/download/download_records.json",
            song.songId,
            songName,
            song.cover,
            song.route
        )

        // The main-thread switch happens only when addRecord reports true.
        if (added) {
            Log.d(context, "下载记录保存成功 - 歌曲: $songName")

            // 切回主线程
            withContext(Dispatchers.Main, mainThreadLambda(null, 0))
        }

        // Runs even when addRecord returned false, so download details are saved either way.
        MusicUtils.saveDownloadDetails(
            song = song,
            fileName = fileName,
            songPath = songPath,
            fileCode = fileCode,
            timestamp = System.currentTimeMillis()
        )
    } catch (e: Exception) {
        // Exceptions from either step are logged and swallowed, so the caller never sees a
        // failure.
        Log.e(context, "保存下载记录异常: ${e.message}", e)
    }
}

private suspend inline fun loadLyricsForTest(mActivity:TestActivity,songName:String,progressBar:ProgressBar,errorText:TextView) {
    val callback = MediaStyleBuilder(progressBar,errorText,mActivity,3)
    // 加载歌词
    withContext(Dispatchers.IO) {
        // Lyrics load on the IO dispatcher; results reach the UI through the callback.
        PlaylistViewModel.loadLyrics(songName,mActivity,callback)
    }

}
