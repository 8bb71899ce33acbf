/*
 * Downloads lyrics for a song id and saves them as an .lrc file, retrying up to 15 times. Each
 * pass sends one HTTP GET, parses the reply with Gson and checks in order the data field, the
 * status, the lyric list and the parsed lines. Any failed check records lastError and starts the
 * next pass. Good lines are turned back into JSON and written by MusicUtils.convertJsonToLrc. The
 * result goes to the callback on the main thread: CoroutineTask with code 6 on success,
 * CoverSuspendLambda after the last failed pass, and CoroutineTask with code 7 if an exception
 * escapes.
 */
package app.lyric

import android.content.Context
import android.util.Log
import app.playlist2.CoroutineTask
import app.playlist2.CoverSuspendLambda
import app.music.MusicUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import okhttp3.Request
import java.io.File

/**
 * Fetches lyrics for musicId, saves them as an .lrc file in the cache and reports success or
 * failure to the callback on the main thread.
 */
class LyricFetcher(
    private val musicId: String,
    private val context: Context,
    private val callback: LyricsCallback
) {
    companion object {
        /**
         * The form the lyric search calls: hands onResult the saved .lrc path, or null once every
         * attempt has failed, on the main thread.
         */
        suspend fun fetchLyric(musicId: String, context: Context, onResult: (String?) -> Unit) {
            // Adapts a plain lambda to LyricsCallback; the error message is dropped and only null
            // is passed on.
            LyricFetcher(musicId, context, object : LyricsCallback {
                override fun onLyricsLoaded(lrcPath: String) = onResult(lrcPath)

                override fun onLyricsError(message: String) = onResult(null)
            }).fetch()
        }
    }

    suspend fun fetch() {
        var attempt = 0
        var lastError: String? = null
        // Set once the lyrics were saved; no further attempts and no failure report after that
        var fetched = false
        try {
            Log.d("CoolMeLyricFetcher", "开始获取歌词，musicId: $musicId")
            // There is no delay between passes, only yield(). execute() blocks whichever thread
            // the caller's dispatcher provides.
            while (attempt < 15) {
                try {
                    val request = Request.Builder()
                        .url("http://m.kuwo.cn/newh5/singles/songinfoandlrc?musicId=$musicId&httpsStatus=1&reqId=fcd6bc60-3e06-11ec-8722-67bb659a8433")
                        .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36")
                        .get()
                        .build()
                    // A null body and an empty body both count as a failed pass.
                    val songInfoResp = LyricsLoader.client.newCall(request).execute().body?.string()
                    if (songInfoResp.isNullOrEmpty()) {
                        lastError = "响应数据为空"
                        Log.w("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求失败: 响应数据为空")
                        // The counter is raised before the check, so the 15th failure makes
                        // attempt 15, skips the yield and ends the loop.
                        if (++attempt < 15) yield()
                        continue
                    }
                    val jsonResp = LyricsLoader.gson.fromJson(songInfoResp, JsonObject::class.java)
                    // A missing status reads as 0, so it fails the status check. The data check
                    // comes first, so a reply with null data is reported as a data error whatever
                    // its status.
                    val status = jsonResp.get("status")?.asInt ?: 0
                    val dataElement = jsonResp.get("data")
                    if (dataElement == null || dataElement.isJsonNull) {
                        lastError = "API返回的data字段为null"
                        Log.w("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求失败: API返回的data字段为null")
                        if (++attempt < 15) yield()
                        continue
                    }
                    // If data is not an object this throws, and the outer per-pass catch counts it
                    // as a failed pass.
                    val data = dataElement.asJsonObject
                    if (status != 200) {
                        lastError = "API返回失败: status=$status, msg=${jsonResp.get("msg")?.asString ?: "未知错误"}"
                        Log.w("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求失败: $lastError")
                        if (++attempt < 15) yield()
                        continue
                    }
                    val lrcList = data.getAsJsonArray("lrclist")
                    if (lrcList == null || lrcList.size() == 0) {
                        lastError = "歌词列表为空"
                        Log.w("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求失败: 歌词列表为空")
                        if (++attempt < 15) yield()
                        continue
                    }
                    val lyricLines = mutableListOf<LyricLine>()
                    for (i in 0 until lrcList.size()) {
                        val lineObj = lrcList.get(i).asJsonObject
                        // A missing time becomes "0" and missing text becomes empty. A time that
                        // does not parse as a number drops only that line.
                        val time = lineObj.get("time")?.asString ?: "0"
                        val text = lineObj.get("lineLyric")?.asString ?: ""
                        try {
                            lyricLines.add(LyricLine(time.toDouble(), text))
                        } catch (e: NumberFormatException) {
                            Log.w("CoolMeLyricFetcher", "时间格式转换失败: $time")
                        }
                    }
                    if (lyricLines.isEmpty()) {
                        lastError = "没有有效的歌词数据"
                        Log.w("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求失败: 没有有效的歌词数据")
                        if (++attempt < 15) yield()
                        continue
                    }
                    val legacyLrc = LyricsLoader.gson.toJson(lyricLines)
                    // The file is named by musicId, so fetching the same song again overwrites its
                    // earlier file.
                    val cacheDir = File(context.cacheDir, ".coolMeLrc").apply { if (!exists()) mkdirs() }
                    val lrcPath = File(cacheDir, "$musicId.lrc").absolutePath
                    val saveResult = MusicUtils.convertJsonToLrc(legacyLrc, lrcPath)
                    Log.d("CoolMeLyricFetcher", "歌词保存结果: $saveResult")
                    // Success is judged only by this word in the returned message; any other
                    // message becomes lastError.
                    if (saveResult.contains("successfully")) {
                        Log.d("CoolMeLyricFetcher", "歌词获取成功，保存到: $lrcPath")
                        fetched = true
                        withContext(Dispatchers.Main) { CoroutineTask(callback, lrcPath, null, 6).invoke() }
                        return
                    } else {
                        Log.e("CoolMeLyricFetcher", "歌词保存失败: $saveResult")
                        lastError = saveResult
                        if (++attempt < 15) yield()
                    }
                } catch (e2: Exception) {
                    lastError = "请求异常: ${e2.message}"
                    Log.e("CoolMeLyricFetcher", "第 ${attempt + 1} 次请求异常", e2)
                    if (++attempt < 15) yield()
                    // fetched is set just before the success callback. If that callback throws,
                    // control lands here, and the return stops further passes and any failure
                    // report.
                    if (fetched) return
                }
            }
            // After the loop, attempt is always 15.
            Log.e("CoolMeLyricFetcher", "歌词获取最终失败（重试${attempt}次）: ${lastError ?: "未知错误"}")
            withContext(Dispatchers.Main) { CoverSuspendLambda(callback, attempt, lastError ?: "未知错误", null).invoke() }
        } catch (e3: Exception) {
            // Catches failures outside the per-pass try, such as the failure report itself
            // throwing.
            Log.e("CoolMeLyricFetcher", "获取歌词过程发生异常", e3)
            withContext(Dispatchers.Main) { CoroutineTask(callback, e3, null, 7).invoke() }
        }
    }
}
