package app.player

import android.content.Context
import android.util.Log
import app.playlist.DelimitedRangeSearch
import app.playlist.CommonUtils.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 缓存音频文件
 *
 * 缓存策略：
 * - 仅 CoolMe 与 NetEase 支持缓存；
 * - 缓存到 LastPlayManager 的固定目录；
 * - 若存在固定缓存文件则直接返回；
 * - 否则解析目标 URL 并执行缓存。
 *
 * @param route 路由名称
 * @param context 用于获取缓存目录的上下文
 * @param songId 用于生成缓存文件名和解析 URL 的音频标识
 * @param sourceUrl 原始可播放 URL（失败时的备选）
 * @param resultCallback 缓存结果回调
 */

internal suspend fun cacheAudio(
    route: String,
    context: Context,
    songId: String,
    sourceUrl: String,
    resultCallback: DelimitedRangeSearch,
) {
    try {
        //仅为 CoolMe 和 NetEase 做缓存
        if ( route !in listOf("CoolMe", "NetEase")) {
            Log.d("LastPlayManager", "路由 $route 不支持缓存，跳过缓存")
            // The code argument tells the exit paths apart: 0 here and on a cache hit, 1 for
            // exceptions below.
            withContext(Dispatchers.Main) { resultCallback.emitFalse(0) }

            return
        }
        val cacheFile = File(LastPlayManager.getCacheDir(context), LastPlayManager.buildCacheFileName(songId, route))

        // An existing file is returned as-is, with no URL resolved and no download.
        if (cacheFile.exists()) {
            Log.d("LastPlayManager", "缓存文件已存在: ${cacheFile.absolutePath}")
            withContext(Dispatchers.Main) { resultCallback.emitFilePath(cacheFile, 0) }
            return
        }

        // A null or empty result falls back to sourceUrl.
        val url = LastPlayManager.resolveStandardUrl(songId, route)

        if (!url.isNullOrEmpty()) {
            Log.d("LastPlayManager", "使用标准音质进行缓存: $url")
            // 开始缓存（调用实际的缓存实现）
            withContext(Dispatchers.IO) {
                startCache(url, cacheFile, resultCallback)
            }
        } else {
            Log.w("LastPlayManager", "无法获取标准音质URL，使用原始URL进行缓存")
            withContext(Dispatchers.IO) {
                startCache(sourceUrl, cacheFile, resultCallback)
            }
        }
    } catch (error: Exception) {
        // Exceptions escaping startCache, such as a failed local copy, also land here and are
        // reported as 1.
        logError("缓存音频文件失败: ", error.message, "LastPlayManager", error)
        withContext(Dispatchers.Main) { resultCallback.emitFalse(1) }
    }
}

/**
 * 向缓存回调报告失败；code 只区分退出路径。
 */
internal fun DelimitedRangeSearch.emitFalse(code: Int) {
    invoke(false, null)
}

/**
 * 向缓存回调报告成功与缓存文件路径；code 只区分退出路径。
 */
internal fun DelimitedRangeSearch.emitFilePath(file: File, code: Int) {
    invoke(true, file.absolutePath)
}
