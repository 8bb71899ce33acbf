/*
 * Backs up and restores three drawer data sets through a server: liked music, play records and
 * playlists. backupDrawerData reads the chosen sets through LastPlayManager, posts them as the
 * form fields backup_data1 to backup_data3, and hands the raw response to BackupHandler.
 * restoreDrawerData takes a JSON object holding the same keys and writes each chosen set back
 * under the app's external files directory. Both functions enter withContext(Dispatchers.Main)
 * only to prepare first and report last; file and network steps run on the caller's dispatcher. An
 * exception that escapes their steps goes to showBackupError with the matching BackupType.
 */
package app.player

import android.util.Log
import app.playlist.CommonUtils
import app.playlist2.BackupHandler
import app.playlist2.playlistFileName
import com.bm.ronglemini.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * 备份抽屉数据到服务器
 */
suspend fun backupDrawerData(activity: MainActivity,backupName: String, backupLikeList: Boolean, backupRouteList: Boolean, backupPlaylists: Boolean) {
    // An exception at any step, whether in preparation, file reading or the network call, skips
    // every later step and lands in the catch below, so no response handling follows a failure.
    try {
        // 1. 主线程：验证和准备
        withContext(Dispatchers.Main) {
            BackupVerificationHelper.prepareBackupData(activity, BackupType.BACKUP)
        }
        // 2. 文件I/O：读取所有数据
        val likeListContent = if (backupLikeList) LastPlayManager.readLikeList(activity) else ""
        val routeListContent = if (backupRouteList) LastPlayManager.readRouteList(activity) else ""
        val playlistsContent = if (backupPlaylists) LastPlayManager.readPlaylists(activity) else ""
        
        Log.d("DrawerManager", "备份数据准备完成 - 喜欢:${likeListContent.isNotEmpty()}, 记录:${routeListContent.isNotEmpty()}, 歌单:${playlistsContent.isNotEmpty()}")
        // 3. 网络I/O：发送备份请求
        val client = OkHttpClient()
        val formBodyBuilder = FormBody.Builder().apply {
            add("backup_name", backupName)
            add("backup_data1", likeListContent)
            add("backup_data2", routeListContent)
            add("backup_data3", playlistsContent)
        }

        val formBody = formBodyBuilder.build()

        // 构建 URL
        val requestBuilder = Request.Builder()
        val fullUrl = "https://api.example/v1/backup"
        requestBuilder.url(fullUrl)

        requestBuilder.post(formBody)
        val request = requestBuilder.build()
        val call = client.newCall(request)
        // execute blocks the current thread until the server replies, and only steps 1 and 4
        // switch to Main, so callers must invoke this function from a background dispatcher.
        val response = call.execute()
        
        // 读取响应文本
        val responseText = response.body?.string() ?: ""
        
        // 4. 主线程：处理响应和显示结果
        withContext(Dispatchers.Main) {
            // The response is passed on whatever its HTTP status, so any status check is left to
            // handleBackupResponse.
            BackupHandler().handleBackupResponse(response, responseText, backupName, activity)
        }
        
    } catch (e: Exception) {
        CommonUtils.logError("备份异常: ", e.message,"DrawerManager", e)
        withContext(Dispatchers.Main) {
            BackupVerificationHelper.showBackupError(activity, e, BackupType.BACKUP)
        }
    }
}
/**
 * 恢复备份
 */
suspend fun restoreDrawerData(activity: MainActivity, respData: JSONObject, restoreLikeList: Boolean, restoreRouteList: Boolean, restorePlaylists: Boolean) {
    // Each section below has its own try, so a failing section adds a ✗ message and the others
    // still run; the outer catch only sees failures outside them, such as in preparation or in the
    // final report.
    try {
        // 1. 主线程：验证和准备
        withContext(Dispatchers.Main) {
            BackupVerificationHelper.prepareRestoreData(activity, BackupType.RESTORE)
        }
        // 2. 从 respData 中提取数据并写入文件
        var restoredCount = 0
        val messages = ArrayList<String>()
        
        // 恢复喜欢的音乐
        if (restoreLikeList && !respData.isNull("backup_data1")) {
            try {
                val backupData1 = respData.getString("backup_data1")
                val targetFile = File(activity.getExternalFilesDir(null), "cache/LikeList.json")
                targetFile.parentFile?.mkdirs()
                // writeText replaces any existing LikeList.json completely rather than merging
                // with it.
                targetFile.writeText(backupData1)
                // restoredCount counts restored sections, from 0 to 3. It is passed to
                // showRestoreSuccess together with the messages.
                restoredCount++
                messages.add("✓ 喜欢的音乐")
                Log.d("DrawerManager", "喜欢的音乐导入成功")
            } catch (e: Exception) {
                messages.add("✗ 喜欢的音乐")
                Log.e("DrawerManager", "导入喜欢的音乐失败: ${e.message}", e)
            }
        }
        
        // 恢复播放记录
        if (restoreRouteList && !respData.isNull("backup_data2")) {
            try {
                // Unlike the other two keys, backup_data2 must hold a JSON object; any other value
                // throws here and is reported as ✗ 播放记录. The object is serialized again before
                // writing.
                val backupData2 = respData.getJSONObject("backup_data2").toString()
                val targetFile = File(activity.getExternalFilesDir(null), "cache/routeList.json")
                targetFile.parentFile?.mkdirs()
                targetFile.writeText(backupData2)
                restoredCount++
                messages.add("✓ 播放记录")
                Log.d("DrawerManager", "播放记录导入成功")
            } catch (e: Exception) {
                messages.add("✗ 播放记录")
                Log.e("DrawerManager", "导入播放记录失败: ${e.message}", e)
            }
        }
        
        // 恢复我的歌单
        if (restorePlaylists && !respData.isNull("backup_data3")) {
            try {
                val backupData3 = respData.getString("backup_data3")
                val outputDir = File(activity.getExternalFilesDir(null), "playlists").apply { mkdirs() }
                
                var playlistCount = 0
                // For example, "A\n---\n---\n---\nB" yields the parts "A" and "B"; a blank part,
                // such as one left after a trailing separator, is skipped below.
                val playlistParts = backupData3.split("\n---\n---\n---\n")
                
                playlistParts.forEachIndexed { index, playlistContent ->
                    if (playlistContent.isBlank()) return@forEachIndexed
                    
                    try {
                        val playlistJson = JSONObject(playlistContent)
                        // index counts every part, blank ones included, so an unnamed third part
                        // becomes 歌单3 even when an earlier part was skipped.
                        val playlistName = playlistJson.optString("name", "歌单${index + 1}")
                        // 文件名中不允许出现路径分隔符
                        val playlistFile = File(outputDir, playlistFileName(playlistName, playlistJson.optString("id")))
                        // The raw part text is written, not the parsed JSON. A part that is not
                        // valid JSON fails at the constructor above and is only logged, with no
                        // message added.
                        playlistFile.writeText(playlistContent)
                        playlistCount++
                        Log.d("DrawerManager", "歌单[$playlistName]导入成功")
                    } catch (e: Exception) {
                        Log.e("DrawerManager", "导入歌单[$index]失败: ${e.message}", e)
                    }
                }
                
                // The playlist section adds one to restoredCount however many playlists it wrote;
                // if none were written it is reported as ✗.
                if (playlistCount > 0) {
                    restoredCount++
                    messages.add("✓ 我的歌单 ($playlistCount 个)")
                } else {
                    messages.add("✗ 我的歌单")
                }
            } catch (e: Exception) {
                messages.add("✗ 我的歌单")
                Log.e("DrawerManager", "导入歌单失败: ${e.message}", e)
            }
        }
        
        // 3. 主线程：显示成功信息
        withContext(Dispatchers.Main) { BackupVerificationHelper.showRestoreSuccess(activity, messages, restoredCount) }
        
    } catch (e: Exception) {
        CommonUtils.logError("导入异常: ", e.message,"DrawerManager", e)
        withContext(Dispatchers.Main) {
            BackupVerificationHelper.showBackupError(activity, e, BackupType.RESTORE)
        }
    }
}
