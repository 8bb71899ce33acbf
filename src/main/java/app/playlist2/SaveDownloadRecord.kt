package app.playlist2

import android.util.Log
import app.music.MusicUtils
import app.player.PlaylistStore
import app.playlist.CommonUtils
import app.music.MusicUtils as DelayUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SaveDownloadRecord(
    record: SongItem,
    info: String,
    extra: String,
    status: String,
    fromRecordList: Boolean
) {
    val adapterName = if (fromRecordList) "RecordSongAdapter" else "SongAdapter"
    try {
        // Taken once so both the detail writers below get the same timestamp, set before the store
        // write starts.
        val downloadTime = System.currentTimeMillis()
        // Any other status, including an empty one, gets the standard label, which is used only in
        // the success log.
        val quality = when (status) {
            "lossless" -> "无损"
            "higher" -> "较高"
            "high" -> "高品"
            else -> "标准"
        }
        val saved = PlaylistStore.addRecord(
            "/storage/emulated/0/Music/Rongle Miui/download/download_records.json",
            record.songId,
            record.name,
            record.artist,
            record.route
        )
        if (!saved) {
            Log.e(adapterName, "下载记录保存失败")
        } else {
            Log.d(adapterName, "下载记录保存成功 - 歌曲: ${record.name}, 音质: $quality")
            // hand back to the main thread once the record is stored
            withContext(Dispatchers.Main) {
            }
        }
        // the details are stored even when the record itself could not be saved
        if (fromRecordList) {
            DelayUtil.saveDownloadDetails(record, info, extra, status, downloadTime)
        } else {
            MusicUtils.saveDownloadDetails(record, info, extra, status, downloadTime)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other exceptions from the store or the detail writers are logged here and not rethrown.
        CommonUtils.logError("保存下载记录异常: ", e.message, adapterName, e)
    }
}
