/*
 * Finds the playlist file whose JSON "name" field equals the picked playlist's name, appends the
 * song to it through PlaylistStore, and reports the outcome on the main thread. The variant number
 * chooses the playlist directory, the filter code and the report helpers, and those helpers pass
 * 0, 1 or 2 on to the report tasks. AddSongsToPlaylist wraps the whole call as a suspend block
 * taking a CoroutineScope. Any exception is logged and reported instead of propagating.
 */
package app.playlist2

import android.content.Context
import android.util.Log
import app.music2.SongUtils
import app.music.MusicUtils
import app.player.PlaylistStore
import app.playlist.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.Continuation

/**
 * 在歌单目录中查找名称匹配的歌单文件并添加歌曲；variant 决定所用的歌单目录、文件过滤器和回调。
 */
internal suspend fun addSongsToPlaylist(
    variant: Int,
    context: Context,
    playlist: PlaylistItem,
    song: SongItem
) {
    try {
        val playlistFolder = when (variant) {
            0 -> MusicUtils.getPlaylistsDir(context)
            1 -> SongUtils.getPlaylistDir(context)
            else -> app.music2.SongUtils.getPlaylistDir(context)
        }
        // If the folder is null or listFiles returns null, the chain yields null and the not-found
        // report runs. find keeps the first match in listing order, so with duplicate names the
        // chosen file depends on that order.
        val targetFile = playlistFolder?.listFiles(
            when (variant) {
                0 -> FileNameFilter(FILENAME_FILTER_MUSIC)
                1 -> FileNameFilter(FILENAME_FILTER_MUSIC2)
                else -> FileNameFilter(FILENAME_FILTER_MUSIC3)
            }
        )?.toList()?.find { f ->
            try {
                // A file that cannot be read or parsed is logged and skipped, so one bad file does
                // not stop the search.
                val data = JSONObject(f.readText())
                data.optString("name", "") == playlist.name
            } catch (_: Exception) {
                Log.w("SongAdapter", "检查歌单文件失败: ${f.name}")
                false
            }
        }
        if (targetFile != null) {
            // A downloaded song is stored with its local path, and any other song with its cover
            // value in that slot.
            val localPath = if (MusicUtils.isSongDownloaded(context, song.songId, song.route))
                MusicUtils.getLocalPath(context, song.songId, song.route)
            else song.cover
            // The returned flag is passed to the report so it can tell an added song from a failed
            // one.
            val success = PlaylistStore.addSongToPlayList(
                targetFile.absolutePath,
                song.songId,
                song.name,
                song.artist,
                localPath,
                song.route
            )
            // Only the report switches to the main thread; the file reading and writing above stay
            // on the caller's dispatcher.
            withContext(Dispatchers.Main) {
                when (variant) {
                    0 -> addSongToPlaylistLocalImpl(success, context, playlist, song)
                    1 -> addSongToPlaylistLocalMusic2(success, context, playlist, song)
                    else -> addSongToPlaylistLocalMusic3(success, context, playlist, song)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                when (variant) {
                    0 -> addSongToPlaylistFallback(context, playlist)
                    1 -> addSongToPlaylistFallbackMusic2(context, playlist)
                    else -> addSongToPlaylistFallbackMusic3(context, playlist)
                }
            }
        }
    } catch (e: Exception) {
        // This catches failures from the directory lookup, the store call and the report switches
        // above, then shows the error report for the same variant.
        CommonUtils.logError("添加歌曲到歌单异常: ", e.message, "SongAdapter", e)
        withContext(Dispatchers.Main) {
            when (variant) {
                0 -> reportAddSongErrorImpl(context, e)
                1 -> reportAddSongErrorMusic2(context, e)
                else -> reportAddSongErrorMusic3(context, e)
            }
        }
    }
}

/**
 * These are the codes given to FileNameFilter for variant 0, variant 1 and every other variant.
 */
private const val FILENAME_FILTER_MUSIC = 0
private const val FILENAME_FILTER_MUSIC2 = 3
private const val FILENAME_FILTER_MUSIC3 = 5

/**
 * The launch block PlaylistAddListener starts for a picked playlist: addSongsToPlaylist with its
 * variant (0, 1 or 2).
 */
class AddSongsToPlaylist(
    private val context: Context,
    private val playlist: PlaylistItem,
    private val song: SongItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, and the completion passed to the constructor is never
     * stored.
     */
    override suspend fun invoke(p1: CoroutineScope) = addSongsToPlaylist(variant, context, playlist, song)
}

// The main-thread reports of addSongsToPlaylist, one per variant: the added/failed toast
// (AddSongToPlaylistLambda), "playlist file not found" (MissingSongFileTask), the error toast
// (AddFailureTask).
private fun addSongToPlaylistLocalImpl(success: Boolean, context: Context, playlist: PlaylistItem, song: SongItem) {
    // Each helper passes a null continuation and calls invokeSuspend directly, so its report runs
    // at once on the current thread. Every variant above 1 maps to task index 2; for example,
    // variant 5 reaches the else branch and then this group's index-2 helper.
    AddSongToPlaylistLambda(success, context, playlist, song, null, 0).invokeSuspend(Unit)
}

private fun addSongToPlaylistLocalMusic2(success: Boolean, context: Context, playlist: PlaylistItem, song: SongItem) {
    AddSongToPlaylistLambda(success, context, playlist, song, null, 1).invokeSuspend(Unit)
}

private fun addSongToPlaylistLocalMusic3(success: Boolean, context: Context, playlist: PlaylistItem, song: SongItem) {
    AddSongToPlaylistLambda(success, context, playlist, song, null, 2).invokeSuspend(Unit)
}

private fun addSongToPlaylistFallback(context: Context, playlist: PlaylistItem) {
    MissingSongFileTask(context, playlist, null, 0).invokeSuspend(Unit)
}

private fun addSongToPlaylistFallbackMusic2(context: Context, playlist: PlaylistItem) {
    MissingSongFileTask(context, playlist, null, 1).invokeSuspend(Unit)
}

private fun addSongToPlaylistFallbackMusic3(context: Context, playlist: PlaylistItem) {
    MissingSongFileTask(context, playlist, null, 2).invokeSuspend(Unit)
}

private fun reportAddSongErrorImpl(context: Context, e: Exception) {
    AddFailureTask(context, e, null, 0).invokeSuspend(Unit)
}

private fun reportAddSongErrorMusic2(context: Context, e: Exception) {
    AddFailureTask(context, e, null, 1).invokeSuspend(Unit)
}

private fun reportAddSongErrorMusic3(context: Context, e: Exception) {
    AddFailureTask(context, e, null, 2).invokeSuspend(Unit)
}
