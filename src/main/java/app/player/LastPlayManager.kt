/*
 * Keeps a single last-played song record as JSON in internal storage and derives the cache file
 * name of that song's audio, so the matching cached file can be found and all other cached files
 * pruned. saveLastPlay writes the record, and getLastPlay parses it back. updatePlayPosition,
 * getCachedAudioPath and clearStaleCacheFiles all start from getLastPlay, and the last two pass
 * the record's songId and route through buildCacheFileName. Other helpers read text files from
 * external storage, bridge callback-based URL lookups into coroutines, build the quality option
 * list and recolor two selection cards. Most methods catch exceptions, log them, and return null
 * or "" instead of throwing.
 */
package app.player

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.playlist.CommonUtils
import app.playlist2.FileNameFilter
import app.playlist2.QualityOption
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * 功能说明：上次播放管理
 *
 * 主要用途：
 * - 保存和读取上次播放的歌曲信息
 * - 管理上次播放的缓存文件
 */
class LastPlayManager {

    /**
     * 获取下载器（单例）。
     */
    fun getDownloader(): DownloadCache = getInstance()

    /**
     * Holds the record and cache names and a lazily created DownloadCache that every caller of
     * getInstance shares.
     */
    companion object {
        // 上次播放记录文件名
        private const val LAST_PLAY_RECORD_FILE: String = "last_play_record.json"
        // 缓存目录名
        private const val CACHE_DIR_NAME: String = "last_play_cache"

        /**
         * 单例实例。
         */
        @Volatile
        private var instance: DownloadCache? = null

        /**
         * 获取单例实例。
         */
        fun getInstance(): DownloadCache {
            // Double-checked locking reads the volatile field once, so the common path needs no
            // lock. The second read inside synchronized stops two racing threads from each
            // creating an instance.
            val current = instance
            if (current == null) {
                synchronized(this) {
                    var created = instance
                    if (created == null) {
                        created = DownloadCache()
                        instance = created
                    }
                    return created
                }
            }
            return current
        }

        /**
         * 保存上次播放记录
         */
        @JvmStatic
        fun saveLastPlay(context: Context, songId: String, songName: String, artistName: String,
                route: String, coverUrl: String, currentPosition: Long) {
            try {
                // getLastPlay reads songId, songName, artistName and route with getString, so
                // these four keys must be present or the whole record reads as null. coverUrl,
                // currentPosition and timestamp are optional there.
                val record = JSONObject()
                record.put("songId", songId)
                record.put("songName", songName)
                record.put("artistName", artistName)
                // The route argument is stored under "route"; getLastPlay reads the same
                // key back.
                record.put("route", route)
                record.put("coverUrl", coverUrl)
                record.put("currentPosition", currentPosition)
                // The timestamp is refreshed on every save, including the rewrite done by
                // updatePlayPosition, so it marks the last write and not when the song started.
                record.put("timestamp", System.currentTimeMillis())

                val recordFile = File(context.getFilesDir(), LAST_PLAY_RECORD_FILE)
                // writeText replaces the whole file, so only one record exists at a time and each
                // save overwrites the previous song.
                recordFile.writeText(record.toString())

                Log.d("LastPlayManager", "上次播放记录已保存: $songName - $artistName, route: $route")
            } catch (e: Exception) {
                // A failed save is only logged, and the caller gets no signal.
                CommonUtils.logError("保存上次播放记录失败: ", e.message, "LastPlayManager", e)
            }
        }

        /**
         * 应用卡片颜色
         */
        @JvmStatic
        fun applyCardColors(primaryCard: CardView, secondaryCard: CardView, primaryText: TextView,
                secondaryText: TextView, primarySelected: Boolean) {
            // The two branches swap the same two color pairs, so exactly one card and its text are
            // highlighted at a time.
            if (primarySelected) {
                primaryCard.setCardBackgroundColor(primaryCard.getContext().getColor(R.color.highlight_coolme))
                secondaryCard.setCardBackgroundColor(secondaryCard.getContext().getColor(R.color.card_background))
                primaryText.setTextColor(primaryCard.getContext().getColor(R.color.text_on_highlight))
                secondaryText.setTextColor(secondaryCard.getContext().getColor(R.color.text_white_70))
            } else {
                primaryCard.setCardBackgroundColor(primaryCard.getContext().getColor(R.color.card_background))
                secondaryCard.setCardBackgroundColor(secondaryCard.getContext().getColor(R.color.highlight_coolme))
                primaryText.setTextColor(primaryCard.getContext().getColor(R.color.text_white_70))
                secondaryText.setTextColor(secondaryCard.getContext().getColor(R.color.text_on_highlight))
            }
        }

        /**
         * 解析标准音质URL
         * 使用 MusicAnalysis 中的解析接口
         */
        @JvmStatic
        suspend fun resolveStandardUrl(songId: String, route: String): String? {
            try {
                // The route picks both the fetcher and its quality string: "NetEase" calls
                // fetchCoolMeUrl with "standard", "CoolMe" calls fetchKuwoUrl with "128kmp3", and
                // any other route returns null without a lookup.
                return when (route) {
                    "NetEase" -> {
                        Log.d("LastPlayManager", "获取NetEase标准音质URL，songId: $songId")
                        // 使用 fetchCoolMeUrl 获取标准音质
                        val quality = "standard"
                        // The coroutine stays suspended until the callback fires or the coroutine
                        // is cancelled. The isActive check keeps a callback that arrives after
                        // cancellation, or a second callback, from resuming again.
                        suspendCancellableCoroutine<String?> { continuation ->
                            MusicAnalysis.fetchCoolMeUrl(songId, quality,
                                { result ->
                                    if (continuation.isActive) {
                                        continuation.resume(result as String?)
                                    }
                                })
                        }
                    }
                    "CoolMe" -> {
                        Log.d("LastPlayManager", "获取CoolMe标准音质URL，songId: $songId")
                        // 使用 fetchKuwoUrl 获取标准音质
                        val quality = "128kmp3"
                        suspendCancellableCoroutine<String?> { continuation ->
                            MusicAnalysis.fetchKuwoUrl(songId, quality,
                                { result ->
                                    if (continuation.isActive) {
                                        continuation.resume(result as String?)
                                    }
                                })
                        }
                    }
                    else -> {
                        Log.w("LastPlayManager", "不支持的route: $route")
                        null
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A thrown exception gives null, just like an unsupported route. Cancellation is
                // rethrown above, so the caller stops.
                CommonUtils.logError("获取标准音质URL失败: ", e.message, "LastPlayManager", e)
                return null
            }
        }

        /**
         * 读取喜欢的音乐
         */
        fun readLikeList(activity: MainActivity): String {
            try {
                // A missing file and a read failure both return "", so callers cannot tell an
                // empty list from an absent or unreadable one.
                val likeFile = File(activity.getExternalFilesDir(null), "cache/LikeList.json")
                if (likeFile.exists()) {
                    return likeFile.readText()
                } else {
                    Log.w("DrawerManager", "喜欢的音乐文件不存在")
                    return ""
                }
            } catch (e: Exception) {
                CommonUtils.logError("读取喜欢的音乐失败: ", e.message, "DrawerManager", e)
                return ""
            }
        }

        /**
         * 读取歌单文件（支持多个文件）
         */
        fun readPlaylists(activity: MainActivity): String {
            var playlists = ""

            try {
                val playlistsDir = File(activity.getExternalFilesDir(null), "playlists")
                if (playlistsDir.exists() && playlistsDir.isDirectory()) {
                    // Only the files accepted by FileNameFilter(13) are read, and a null from
                    // listFiles is treated like an empty directory.
                    val playlistFiles = playlistsDir.listFiles(FileNameFilter(13))
                    if (playlistFiles != null && playlistFiles.size > 0) {
                        // A file that fails to read is logged and dropped by mapNotNull, and the
                        // remaining contents are joined with the separator. For example, with
                        // three files where one fails, the result is two contents with one
                        // separator between them. If every file fails, the result is "".
                        val allPlaylists = playlistFiles
                            .asList()
                            .mapNotNull { file ->
                                try {
                                    file.readText()
                                } catch (e: Exception) {
                                    Log.e("DrawerManager", "读取歌单文件失败: " + file.getName() + " - " + e.message, e)
                                    null
                                }
                            }
                            .joinToString("\n---\n---\n---\n")

                        playlists = allPlaylists
                    } else {
                        Log.w("DrawerManager", "没有找到歌单文件")
                        return ""
                    }
                } else {
                    Log.w("DrawerManager", "歌单目录不存在")
                    return ""
                }
            } catch (e: Exception) {
                // On an exception this falls through and returns "", because playlists is assigned
                // only after the join completes.
                CommonUtils.logError("读取歌单数据失败: ", e.message, "DrawerManager", e)
            }

            return playlists
        }

        /**
         * 读取播放记录
         */
        fun readRouteList(activity: MainActivity): String {
            try {
                // Follows the same pattern as readLikeList: a missing file or a failure gives "".
                val historyFile = File(activity.getExternalFilesDir(null), "cache/routeList.json")
                if (historyFile.exists()) {
                    return historyFile.readText()
                } else {
                    Log.w("DrawerManager", "播放记录文件不存在")
                    return ""
                }
            } catch (e: Exception) {
                CommonUtils.logError("读取播放记录失败: ", e.message, "DrawerManager", e)
                return ""
            }
        }

        /**
         * 获取缓存目录
         */
        fun getCacheDir(context: Context): File {
            // The directory is created on first use. The result of mkdirs is not checked, and the
            // File is returned either way.
            val cacheDir = File(context.getFilesDir(), CACHE_DIR_NAME)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir
        }

        /**
         * 获取音质选项列表
         */
        @JvmStatic
        fun getQualityOptions(activity: MainActivity): List<QualityOption> {
            val prefs = activity.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            // "128kmp3" is used when the key is absent. The elvis operator also maps a stored null
            // to the same default.
            val currentQuality = prefs.getString("music_quality", "128kmp3") ?: "128kmp3"

            // At most one option is marked selected. A stored value that matches none of the four
            // ids leaves all of them unselected.
            return listOf(
                QualityOption("128kmp3", "标准", "128kbps", currentQuality == "128kmp3"),
                QualityOption("192kmp3", "较高", "192kbps", currentQuality == "192kmp3"),
                QualityOption("320kmp3", "极高", "320kbps", currentQuality == "320kmp3"),
                QualityOption("2000kflac", "无损", "FLAC", currentQuality == "2000kflac")
            )
        }

        /**
         * 更新播放位置
         */
        @JvmStatic
        fun updatePlayPosition(context: Context, currentPosition: Long) {
            try {
                // Does nothing when there is no record or it cannot be parsed. Otherwise every
                // field is rewritten unchanged except the position. A record saved without
                // coverUrl gets "" written back.
                val existingRecord = getLastPlay(context)
                if (existingRecord == null) {
                    return
                }

                // 更新播放位置
                saveLastPlay(
                    context,
                    existingRecord.songId,
                    existingRecord.songName,
                    existingRecord.artistName,
                    existingRecord.route,
                    existingRecord.coverUrl,
                    currentPosition
                )
            } catch (e: Exception) {
                CommonUtils.logError("更新播放位置失败: ", e.message, "LastPlayManager", e)
            }
        }

        /**
         * 获取缓存文件路径
         * 返回上次播放的缓存文件路径，如果不存在则返回null
         */
        @JvmStatic
        fun getCachedAudioPath(activity: MainActivity): String? {
            try {
                val record = getLastPlay(activity)
                if (record == null) {
                    return null
                }

                // 使用通用方法构建缓存文件名
                val cacheDir = getCacheDir(activity)
                // Uses the same name that clearStaleCacheFiles keeps, so the file found here is
                // the one that survives pruning.
                val cacheFileName = buildCacheFileName(record.songId, record.route)
                val cacheFile = File(cacheDir, cacheFileName)

                // A null result means either there is no record or that song's audio has no cached
                // file.
                if (cacheFile.exists()) {
                    Log.d("LastPlayManager", "找到上次播放缓存文件: ${cacheFile.absolutePath}")
                    return cacheFile.absolutePath
                }

                Log.w("LastPlayManager", "上次播放缓存文件不存在: ${cacheFile.absolutePath}")
                return null
            } catch (e: Exception) {
                CommonUtils.logError("获取缓存文件路径失败: ", e.message, "LastPlayManager", e)
                return null
            }
        }

        /**
         * 清理旧的缓存文件
         * 只保留当前上次播放的缓存文件
         */
        @JvmStatic
        fun clearStaleCacheFiles(context: Context) {
            try {
                val cacheDir = getCacheDir(context)
                val existingRecord = getLastPlay(context)

                // When there is no record, every file in the directory is deleted. Otherwise only
                // the file named from the current record is kept. For example, songId "12 3" with
                // route "CoolMe" keeps "CoolMe_12_3.bm".
                cacheDir.listFiles()?.forEach { file ->
                    if (existingRecord != null) {
                        val expectedFileName = buildCacheFileName(existingRecord.songId, existingRecord.route)
                        if (file.name == expectedFileName) {
                            return@forEach
                        }
                    }
                    // 删除不是当前上次播放的缓存文件
                    file.delete()
                    Log.d("LastPlayManager", "删除旧缓存文件: ${file.name}")
                }
            } catch (e: Exception) {
                CommonUtils.logError("清理缓存文件失败: ", e.message, "LastPlayManager", e)
            }
        }

        /**
         * 清除上次播放记录
         */
        @JvmStatic
        fun clearLastPlayRecord(activity: MainActivity) {
            try {
                // Only the JSON record is removed. The cached audio stays until
                // clearStaleCacheFiles runs, and with no record left that call deletes every
                // cached file.
                val recordFile = File(activity.getFilesDir(), LAST_PLAY_RECORD_FILE)
                if (recordFile.exists()) {
                    recordFile.delete()
                    Log.d("LastPlayManager", "上次播放记录已清除")
                }
            } catch (e: Exception) {
                CommonUtils.logError("清除上次播放记录失败: ", e.message, "LastPlayManager", e)
            }
        }

        /**
         * 读取上次播放记录
         */
        @JvmStatic
        fun getLastPlay(context: Context): LastPlayRecord? {
            try {
                val recordFile = File(context.filesDir, LAST_PLAY_RECORD_FILE)
                if (!recordFile.exists()) {
                    Log.d("LastPlayManager", "上次播放记录文件不存在")
                    return null
                }

                val json = recordFile.readText()
                // Malformed JSON or a missing required key throws here or below, and the catch
                // turns it into null. A corrupted record therefore looks the same as no record to
                // getCachedAudioPath and updatePlayPosition.
                val record = JSONObject(json)

                val songId = record.getString("songId")
                val songName = record.getString("songName")
                val artistName = record.getString("artistName")
                val route = record.getString("route")
                // The optional fields fall back to "" and 0, so a record without a saved position
                // resumes from 0.
                val coverUrl = record.optString("coverUrl", "")
                val currentPosition = record.optLong("currentPosition", 0L)
                val timestamp = record.optLong("timestamp", 0L)

                val lastPlay = LastPlayRecord(
                    songId, songName, artistName, route, coverUrl, currentPosition, timestamp
                )

                Log.d("LastPlayManager", "读取上次播放记录: $songName - $artistName")
                return lastPlay
            } catch (e: Exception) {
                CommonUtils.logError("读取上次播放记录失败: ", e.message, "LastPlayManager", e)
                return null
            }
        }

        /**
         * 构建缓存文件名
         */
        fun buildCacheFileName(songId: String, route: String): String {
            // 清理songId中的特殊字符，避免文件名问题
            val cleanSongId = songId.replace("[^a-zA-Z0-9._-]".toRegex(), "_")
            // Only songId is sanitized, while route is used as given. For example, songId "a/b:1"
            // with route "NetEase" gives "NetEase_a_b_1.bm".
            return "${route}_${cleanSongId}.bm"
        }
    }
}
