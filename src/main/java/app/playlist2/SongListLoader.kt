/*
 * Scans a playlist folder chosen by variant, parses each JSON file into a PlaylistItem holding its
 * song count, display name and an optional cover path, then hands the whole list to the Main
 * dispatcher in one step. The cover comes from the last song in the file: its local path if it is
 * downloaded, otherwise a fetched URL. A file that fails to parse is logged and skipped. A failure
 * outside the per-file handling shows an error toast chosen by variant. SongListLoader wraps this
 * as a suspend block that takes a CoroutineScope.
 */
package app.playlist2

import android.content.Context
import android.util.Log
import app.music.MusicUtils
import app.music2.SongUtils
import app.playlist.CommonUtils
import app.util.DelayUtil
import app.playlist2.FileNameFilter as SongFileFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * 歌单文件扫描+JSON解析+封面路径收集，在调用方的协程中执行，完成后切到Main执行UI更新
 */
suspend fun loadSongLists(variant: Int, context: Context, songAdapter: SongListAdapter) {
    try {
        // 在调用方的协程中执行文件IO
        val lp = mutableListOf<PlaylistItem>()
        // Variants 0 and 1 pick their own folders, and any other value falls through to the third.
        val dir = when (variant) {
            0 -> MusicUtils.getPlaylistsDir(context)
            1 -> DelayUtil.getDir(context)
            else -> SongUtils.getPlaylistDir(context)
        }
        // This must stay paired with the folder mapping above, since the filter type decides which
        // files count, e.g. variant 1 means DelayUtil's folder and filter type 4.
        val type = when (variant) {
            0 -> 1
            1 -> 4
            else -> 6
        }

        // 列出歌单文件
        val fl = dir?.listFiles(SongFileFilter(type))?.toList() ?: emptyList()

        // A null folder or a null listFiles result gives an empty list, so the empty list still
        // reaches the Main step.
        fl.forEach { f ->
            try {
                // 读取文本并解析为 JSON 对象（使用 UTF-8）
                val text = f.readText(Charsets.UTF_8)
                // Malformed text throws here and is caught per file, so one bad file does not stop
                // the others.
                val jo = JSONObject(text)
                // Falls back to the file name when the JSON has no "name" key.
                val displayName = jo.optString("name", f.name)
                val ja = jo.optJSONArray("songs")
                // A missing "songs" array gives count 0 and leaves the cover null.
                val songCount = ja?.length() ?: 0   // 歌曲数量
                var imgpath: String? = null
                if (ja != null && ja.length() > 0) {
                    // 封面路径收集在当前协程中完成
                    try {
                        // 获取歌单中最后一首音乐的封面图
                        val jo0 = ja.getJSONObject(ja.length() - 1)
                        // An empty id skips the network lookup below.
                        val sid = jo0.optString("id", "")
                        val sroute = jo0.optString("route", "CoolMe")

                        // 检查本地文件是否存在
                        if (MusicUtils.isSongDownloaded(context, sid, sroute)) {
                            // 获取本地文件路径
                            imgpath = MusicUtils.getLocalPath(context, sid, sroute)
                        } else if (sid.isNotEmpty()) {
                            // A result starting with "Error:" is treated as no cover.
                            try {
                                // 获取封面图片URL
                                val iu = SongUtils.fetchKuwoCoverUrl(sid)
                                // 检查返回结果是否为错误信息
                                imgpath = if (!iu.startsWith("Error:")) iu else null
                            } catch (e: Exception) {
                                Log.w("SongAdapter", "GetImage获取封面失败: ${e.message}")
                                // 出错时不设置imgpath，保持null状态
                                imgpath = null
                            }
                        }
                    } catch (e: Exception) {
                        // A cover failure still adds the item, with a null imgpath.
                        Log.w("SongAdapter", "获取歌单封面失败: ${e.message}")
                    }
                }

                // 将可显示的信息和封面路径加入列表
                lp.add(PlaylistItem(songCount, displayName, imgpath))
            } catch (e: Exception) {
                Log.w("SongAdapter", "解析歌单文件失败: ${f.name} -> ${e.message}")
            }
        }

        // 将收集到的数据切到Main协程一次性更新songAdapter
        withContext(Dispatchers.Main) {
            // Runs once after the loop, so the adapter gets the full list in a single update.
            loadPlaylistsCoroutine(lp, context, songAdapter, variant)
        }
    } catch (e: Exception) {
        // 错误处理
        CommonUtils.logError("加载歌单失败: ", e.message, "SongAdapter", e)
        // 显示错误状态
        withContext(Dispatchers.Main) {
            // Maps variant 0 to toast type 0, variant 1 to type 3 and any other variant to type 4.
            val errorType = when (variant) {
                0 -> 0
                1 -> 3
                else -> 4
            }
            statusToastCoroutine(context, errorType)
        }
    }
}

/**
 * The launch block SongSheetBinder starts for its playlist picker: loadSongLists with its
 * variant (0, 1 or 2).
 */
class SongListLoader(
    private val context: Context,
    private val adapter: SongListAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the work runs in the caller's coroutine context.
     */
    override suspend fun invoke(p1: CoroutineScope) = loadSongLists(variant, context, adapter)
}

// The Main-thread steps of loadSongLists run the bodies of their Java coroutine blocks: fill the
// adapter (or the "no playlists" toast), and the "加载歌单失败" toast.
private fun loadPlaylistsCoroutine(list: List<PlaylistItem>, context: Context, adapter: SongListAdapter, variant: Int) {
    // Copies the list into a new ArrayList before handing it over.
    LoadPlaylistsCoroutine(ArrayList(list), context, adapter, null, variant).invokeSuspend(Unit)
}

private fun statusToastCoroutine(context: Context, type: Int) {
    StatusToastCoroutine(context, null, type).invokeSuspend(Unit)
}
