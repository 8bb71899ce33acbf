/*
 * Deletes one song from a playlist saved as a JSON file, then updates the screen. It runs as a
 * coroutine block through invoke(scope, completion). It scans the fragment's playlist directory,
 * rewrites the first file that matches, then on the main thread calls removeSongFromPlaylist, or
 * TipPopupContinuation with code 1 when no file was handled or code 2 when an error escaped.
 */
package app.home

import android.util.Log
import app.playlist.CommonUtils
import app.playlist2.FileNameFilter
import app.playlist2.LocalSongAdapter
import app.playlist2.removeSongFromPlaylist
import app.playlist2.PlaylistItem
import app.playlist2.PlaylistSongItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Has the shape of a compiled suspend CoroutineScope.() -> Unit block, so it can be launched
 * directly.
 */
class PlaylistSongRemover(
    private val fragment: MeFragment,
    private val targetPlaylist: PlaylistItem,
    private val targetSong: PlaylistSongItem,
    private val dataSource: LocalSongAdapter,
    private val sourceId: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    // The form ActionHandler builds and launches: the last argument is the unused continuation.
    constructor(
        fragment: MeFragment,
        targetPlaylist: PlaylistItem,
        targetSong: PlaylistSongItem,
        dataSource: LocalSongAdapter,
        sourceId: Int,
        completion: Continuation<*>?
    ) : this(fragment, targetPlaylist, targetSong, dataSource, sourceId)

    // As a launched block: runs invoke() in the coroutine that calls it.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(completion)

    // Removes the song from the first playlist file with the target name that has a "songs" array
    suspend operator fun invoke() {
        try {
            val playlistDir = fragment.playlistDir
            // A null directory or a failed listing gives no files, which goes straight to the code
            // 1 tip.
            for (file in playlistDir?.listFiles(FileNameFilter(10))?.toList() ?: emptyList<File>()) {
                try {
                    // Unreadable text, bad JSON or a failed write is logged by the catch below,
                    // and the next file is tried.
                    val jsonObject = JSONObject(file.readText(Charsets.UTF_8))
                    if (jsonObject.optString("name", "") != targetPlaylist.name) continue
                    val optJSONArray = jsonObject.optJSONArray("songs") ?: continue
                    // Scanning from the end and stopping after one removal deletes only the last
                    // entry with the id: for ids [a, b, a] and target a, index 2 goes and [a, b]
                    // remains.
                    for (i in optJSONArray.length() - 1 downTo 0) {
                        if (optJSONArray.getJSONObject(i).optString("id", "") == targetSong.id) {
                            optJSONArray.remove(i)
                            break
                        }
                    }
                    // The file is rewritten and the list update runs even when no entry matched.
                    file.writeText(jsonObject.toString())
                    withContext(Dispatchers.Main) {
                        removeSongFromPlaylist(fragment, dataSource, sourceId)
                    }
                    // Returning skips the code 1 tip, so at most one file is changed.
                    return
                } catch (e: Exception) {
                    Log.w("MeFragment", "处理歌单文件失败: ${file.name}")
                }
            }
            withContext(Dispatchers.Main) { TipPopupContinuation(fragment, null, 1).invoke() }
        } catch (e2: Exception) {
            // Reached only by failures outside the per-file try, such as reading playlistDir or
            // showing the code 1 tip.
            CommonUtils.logError("从歌单移除歌曲失败: ", e2.message, "MeFragment", e2)
            withContext(Dispatchers.Main) { TipPopupContinuation(fragment, null, 2).invoke() }
        }
    }
}
