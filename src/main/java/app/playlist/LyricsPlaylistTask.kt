/*
 * Runs the background work behind lyric lookups and saved playlists as suspend functions that read
 * files or fetch over the network off the main thread, then switch to Dispatchers.Main for UI
 * feedback. LyricsPlaylistTask is the launched block: kind 0 goes to searchLyrics, which picks a
 * fetcher by route and hands the saved .lrc path, or null, to LyricResultBlock for display. Any
 * other kind goes to deletePlaylistFile. Saved playlists are JSON files matched by their "name"
 * field: deletePlaylistFile removes the first match, and loadMeFragmentPlaylist copies the songs
 * of the first match into PlaylistStore.
 */
package app.playlist

import android.content.Context
import android.util.Log
import app.home.MeFragment
import app.lyric.LyricFetcher
import app.lyric.LyricsLoader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.player.PlaylistStore
import app.playlist2.PlaylistItem
import app.playlist2.LocalSongAdapter as PlaylistSongAdapter
import app.playlist2.PlaylistSongItem
import app.playlist2.SongListAdapter
import com.bm.ronglemini.activity.MainActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.Collections

/**
 * The coroutine block callers launch, picked by kind: 0 fetches the lyrics of a song (route,
 * activity, song id), 1 deletes a saved playlist (adapter, context, playlist). The completion
 * argument is not used.
 */
class LyricsPlaylistTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    completion: Continuation<*>?,
    val kind: Int = 0
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 selects the lyric path; every other kind, not just 1, deletes. A wrong argument
        // type for the chosen kind throws ClassCastException here.
        if (kind == 0) {
            val activity = second as MainActivity
            // The constructor order differs from searchLyrics' order: third is the song key and
            // first is the route, which becomes sourceType.
            activity.searchLyrics(third as String, activity, first as String)
        } else {
            deletePlaylistFile(second as Context, third as PlaylistItem, first as SongListAdapter)
        }
    }
}

/**
 * A lyric fetch's result for the activity: the saved .lrc path is loaded into the lyric view on
 * the UI thread; null (the fetch failed) shows the failure message there.
 */
class LyricResultBlock(val activity: MainActivity, val lyricPath: String?) : Runnable {
    override fun run() {
        if (lyricPath != null) {
            // runOnUiThread runs the block at once when already on the UI thread, as it is when
            // the result comes from fetchNetEaseLyric.
            activity.runOnUiThread(TaskRunnable(activity, lyricPath, 0))
        } else {
            activity.runOnUiThread { activity.lyricView?.showMessage("Failed to retrieve lyrics") }
        }
    }
}

/**
 * Picks the fetcher by sourceType. Any other value does nothing. LyricResultBlock also receives
 * null when the NetEase fetch fails.
 */
suspend fun MainActivity.searchLyrics(songKey: String, mainActivity: MainActivity, sourceType: String) {
    // Failures thrown by either fetcher end up here, after the IO context has been left, so the
    // fallback message runs on the caller's dispatcher.
    try {
        when (sourceType) {
            "CoolMe" -> withContext(Dispatchers.IO) {
                LyricFetcher.fetchLyric(songKey, mainActivity) { lyricPath ->
                    LyricResultBlock(mainActivity, lyricPath).run()
                }
            }

            "NetEase" -> withContext(Dispatchers.IO) {
                fetchNetEaseLyric(songKey, mainActivity) { lyricPath ->
                    LyricResultBlock(mainActivity, lyricPath).run()
                }
            }

            else -> {}
        }
    } catch (e: Exception) {
        CommonUtils.logError("获取歌词异常: ", e.message, "MainActivity", e)
        mainActivity.lyricView?.showMessage("Failed to retrieve lyrics")
    }
}

suspend fun deletePlaylistFile(context: Context, playlist: PlaylistItem, adapter: SongListAdapter) {
    try {
        // 查找歌单目录
        var playlistDir: File? = context.getExternalFilesDir("playlists")
        if (playlistDir == null) {
            playlistDir = context.filesDir
        }
        // dir is null unless playlistDir is already a directory; in that case playlistFiles stays
        // empty and the function ends in the not-found branch.
        val dir = if (playlistDir != null && playlistDir.isDirectory) File(playlistDir, "") else null
        dir?.mkdirs()
        val playlistFiles = dir?.listFiles { _, name -> name.endsWith(".json") } ?: emptyArray()

        // 查找对应的歌单文件
        var targetFile: File? = null
        // The first file whose "name" equals the playlist's name wins. When several files share
        // the name, a single call deletes only one of them.
        for (f in playlistFiles) {
            try {
                val content = f.readText()
                val root = JSONObject(content)
                if (root.optString("name", "") == playlist.name) { targetFile = f; break }
            } catch (e: Exception) {
                Log.w("PlaylistAdapter", "解析歌单文件失败: ${f.name} -> ${e.message}")
            }
        }

        if (targetFile != null && targetFile.exists()) {
            // 删除歌单文件
            val ok = targetFile.delete()
            // The adapter and UI are touched only on the main dispatcher, after the file work is
            // done on the calling one.
            withContext(Dispatchers.Main) {
                if (ok) {
                    // Toast, the row taken out of the list and the playlists listed again.
                    app.playlist2.DeletePlaylistCoroutine(true, context, adapter, playlist, kotlin.jvm.internal.Ref.ObjectRef<Any?>(), null).invoke(this, null)
                } else {
                    Log.e("PlaylistAdapter", "歌单删除失败: ${playlist.name}")
                    // On a failed delete the file stays on disk, and the row is rebound so the
                    // list still shows the playlist.
                    adapter.notifyItemChanged(adapter.indexOf(playlist))
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                Log.w("PlaylistAdapter", "未找到歌单文件: ${playlist.name}")
            }
        }
    } catch (e: Exception) {
        // Any I/O or lookup failure is only logged. The user gets no message and the adapter is
        // not changed.
        withContext(Dispatchers.Main) {
            Log.e("PlaylistAdapter", "删除歌单失败: ${e.message}", e)
        }
    }
}

suspend fun MeFragment.loadMeFragmentPlaylist(playlist: PlaylistItem, adapter: PlaylistSongAdapter) {
    val playlistSongs = mutableListOf<PlaylistSongItem>()
    try {
        val playlistFiles = playlistDir?.listFiles { _, name -> name.endsWith(".json") }?.toList() ?: emptyList()
        for (pf in playlistFiles) {
            try {
                val content = pf.readText()
                val root = JSONObject(content)
                val name = root.optString("name", "")
                if (name != playlist.name) continue
                // A matching file with no "songs" array ends the whole search, and nothing is
                // added.
                val songs = root.optJSONArray("songs") ?: break
                for (i in 0 until songs.length()) {
                    // getJSONObject throws if an entry is not an object. The catch below then
                    // moves on to later files, and songs already taken from this file are kept.
                    val sObj = songs.getJSONObject(i)
                    val songIdRaw = sObj.optString("id", "")
                    val title = sObj.optString("name", "")
                    val artist = sObj.optString("artist", "")
                    val cover = sObj.optString("cover", "")
                    // Songs saved without a route are treated as "CoolMe", the route that
                    // searchLyrics sends to LyricFetcher.
                    val route = sObj.optString("route", "CoolMe")

                    playlistSongs.add(PlaylistSongItem(songIdRaw, title, artist, cover, route))
                }
                // Only the first file with a matching name is read.
                break
            } catch (e: Exception) {
                Log.w("MeFragment", "解析歌单文件失败: ${pf.name}")
            }
        }

        // The stored order is reversed before adding, so songs A, B, C in the file are added as C,
        // B, A.
        Collections.reverse(playlistSongs)

        // 添加到播放列表
        try {
            // If an add throws partway, the earlier entries stay in PlaylistStore, and the popup
            // below still reports the full count.
            for (song in playlistSongs) {
                PlaylistStore.addPlayListEntry(
                    song.id, song.name, song.artist, song.route
                )
            }
            Log.d("MeFragment", "已添加 ${playlistSongs.size} 条到内存播放列表，route: 歌单-${playlist.name}")
        } catch (e: Exception) {
            Log.e("MeFragment", "添加到播放列表失败: ${e.message}", e)
        }

        withContext(Dispatchers.Main) {
            showTipsPopup("已添加 ${playlistSongs.size} 首歌曲到播放列表")
        }
    } catch (e: Exception) {
        CommonUtils.logError("加载歌单歌曲失败: ", e.message, "MeFragment", e)
        withContext(Dispatchers.Main) { showTipsPopup("加载歌单失败") }
    }
}

/**
 * 获取网易云歌词的函数
 */
suspend fun fetchNetEaseLyric(songKey: String, context: Context, onResult: (String?) -> Unit) {
    try {
        Log.d("NetEaseLyricFetcher", "开始获取网易云歌词，songId: $songKey")

        // 构建API URL
        val apiUrl = "http://203.0.113.10/api_163/nmobi.php?song_id=$songKey&open=3"

        // 发起网络请求
        val request = Request.Builder()
            .url(apiUrl)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36")
            .build()
        // execute() blocks the thread; searchLyrics calls this function inside Dispatchers.IO. A
        // null body is treated like an empty response.
        val response = LyricsLoader.client.newCall(request).execute().body?.string()

        if (!response.isNullOrEmpty()) {
            Log.d("NetEaseLyricFetcher", "API响应: $response")

            // 解析JSON响应
            val jsonResponse = LyricsLoader.gson.fromJson(response, JsonObject::class.java)

            // 检查响应结构
            val data = jsonResponse.get("data") as JsonObject?
            if (data != null) {
                // asString throws when "lrclist" is an object or an array, which also ends in the
                // catch.
                val lrclist = data.get("lrclist")?.asString
                if (lrclist != null && lrclist.isNotEmpty()) {
                    Log.d("NetEaseLyricFetcher", "获取到歌词内容: ${lrclist.take(100)}...")
                    // 保存歌词内容到本地文件
                    val directory = File(context.cacheDir, ".netEaseLrc")
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    // The file is named by the song key, so a later fetch of the same song
                    // overwrites it.
                    val lyricFile = File(directory, "${songKey}.lrc")
                    val lyricPath = lyricFile.absolutePath
                    lyricFile.writeText(lrclist)
                    Log.d("NetEaseLyricFetcher", "网易云歌词保存成功，保存到: $lyricPath")
                    // The callback always runs on the main dispatcher. Each failure path passes
                    // null, which LyricResultBlock shows as a failure message.
                    withContext(Dispatchers.Main) {
                        onResult(lyricPath)
                    }
                } else {
                    Log.e("NetEaseLyricFetcher", "lrclist字段为空")
                    withContext(Dispatchers.Main) {
                        onResult(null)
                    }
                }
            } else {
                Log.e("NetEaseLyricFetcher", "data字段为空")
                withContext(Dispatchers.Main) {
                    onResult(null)
                }
            }
        } else {
            Log.e("NetEaseLyricFetcher", "响应数据为空")
            withContext(Dispatchers.Main) {
                onResult(null)
            }
        }
    } catch (e: Exception) {
        Log.e("NetEaseLyricFetcher", "获取网易云歌词过程发生异常", e)
        withContext(Dispatchers.Main) {
            onResult(null)
        }
    }
}
