package app.player

import android.util.Log
import app.playlist.DelimitedRangeSearch
import app.playlist.CommonUtils.logDebug
import app.playlist.CommonUtils.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 将源文件缓存到目标文件：网络文件下载，本地文件复制
 * @param url 源文件URL
 * @param target 目标文件
 */
internal suspend fun startCache(
    url: String,
    target: File,
    resultCallback: DelimitedRangeSearch,
) {
    Log.d("LastPlayManager", "开始缓存音频文件: $url -> ${target.absolutePath}")

    when {
        // The "http" prefix also matches "https", so secure URLs take the download path too.
        url.startsWith("http") -> {
            // 网络文件，需要下载
            withContext(Dispatchers.IO) { downloadNetworkFile(url, target, resultCallback) }
        }
        url.startsWith("file://") -> {
            // 本地文件，直接复制
            val sourceFile = File(url.removePrefix("file://"))
            if (sourceFile.exists()) {
                // With overwrite = true, an existing file at the target is replaced rather than
                // causing an exception.
                sourceFile.copyTo(target, overwrite = true)
                logDebug("本地文件复制成功: ", target.absolutePath, "LastPlayManager")
                withContext(Dispatchers.Main) { resultCallback.emitFilePath(target, 1) }
            } else {
                Log.e("LastPlayManager", "源文件不存在: $url")
                withContext(Dispatchers.Main) { resultCallback.emitFalse(2) }
            }
        }
        else -> {
            Log.e("LastPlayManager", "不支持的URL格式: $url")
            withContext(Dispatchers.Main) { resultCallback.emitFalse(3) }
        }
    }
}

/**
 * 下载网络文件到本地
 * @param url 网络文件URL
 * @param target 目标文件
 */
private suspend fun downloadNetworkFile(
    url: String,
    target: File,
    resultCallback: DelimitedRangeSearch,
) {
    var connection: HttpURLConnection? = null
    try {
        connection = URL(url).openConnection() as HttpURLConnection
        // Both timeouts are 30000 ms. A timeout throws into the catch below, which reports failure
        // 5.
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.connect()

        // Only status 200 counts as success. Any other status, such as 404, reports failure 4 and
        // writes nothing to the target.
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            Log.d("LastPlayManager", "网络文件下载成功: ${target.absolutePath}")
            withContext(Dispatchers.Main) { resultCallback.emitFilePath(target, 2) }
        } else {
            Log.e("LastPlayManager", "下载失败，响应码: ${connection.responseCode}")
            withContext(Dispatchers.Main) { resultCallback.emitFalse(4) }
        }
    } catch (e: Exception) {
        // A download cut off midway leaves no partial file for a later call to take as cached.
        target.delete()
        logError("下载网络文件失败: ", e.message, "LastPlayManager", e)
        withContext(Dispatchers.Main) { resultCallback.emitFalse(5) }
    } finally {
        // This runs after success, a non-200 response and an exception alike. The connection is
        // still null if openConnection threw.
        connection?.disconnect()
    }
}
