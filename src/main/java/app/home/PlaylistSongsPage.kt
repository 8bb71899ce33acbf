/*
 * Builds the sheet's content when it is inflated and wires a LocalSongAdapter, then reads the
 * playlist's JSON file on the IO dispatcher. The songs found are reversed, written into
 * PlaylistStore's play list in that order, and handed to the adapter on Main through
 * CoverSuspendLambda. onDismiss clears the fragment's moreSheet and the references set here.
 */
package app.home

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.EventHandler
import app.player.PlaylistStore
import app.playlist.ActionHandler
import app.playlist.CommonUtils
import app.playlist2.CoverSuspendLambda
import app.playlist2.FileNameFilter
import app.playlist2.LocalSongAdapter
import app.playlist2.PlaylistItem
import app.playlist2.PlaylistSongItem
import kotlin.jvm.internal.Ref
import com.bm.ronglemini.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections

/**
 * Handler of the "PlaylistSongsDialog" sheet that MeFragmentItemHandler opens for a playlist: puts
 * the titled list (R.layout.dialog_list_sheet) into the sheet's stub, lists the playlist's songs
 * (LocalSongAdapter: tap plays through MeFragmentAction 0, the remove icon goes to ActionHandler 2)
 * and makes them the play list, newest first as in the other lists. The fragment keeps the adapter
 * and this handler while the sheet is open; kind is the caller's fixed 9.
 */
class PlaylistSongsPage(private val playlist: PlaylistItem, private val fragment: MeFragment, private val kind: Int) : EventHandler {
    override fun onViewInflated(view: View) {
        // A layout without the stub gets no content, and the handler does nothing more.
        val stub = view.findViewById<ViewStub?>(R.id.mShadowStub) ?: return
        stub.layoutResource = R.layout.dialog_list_sheet
        val content = stub.inflate()
        val title = content.findViewById<TextView?>(R.id.title)
            ?: ((content as? ViewGroup)?.getChildAt(0) as? TextView)
        title?.text = playlist.name
        // Without the recycler, nothing is stored on the fragment and no load starts.
        val recyclerView = content.findViewById<RecyclerView?>(R.id.list_recycler) ?: return
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // Both callbacks reach the adapter through this holder, which is filled right after.
        val adapterRef = Ref.ObjectRef<Any?>()
        val adapter = LocalSongAdapter(ArrayList<Any?>(), MeFragmentAction(adapterRef, fragment, 0), ActionHandler(fragment, playlist, adapterRef, 2))
        adapterRef.element = adapter
        recyclerView.adapter = adapter
        fragment.playlistSongAdapter = adapter
        fragment.playlistPage = this
        // The scope is not tied to the fragment, so the load runs to the end even if the sheet
        // closes first.
        CoroutineScope(Dispatchers.IO).launch {
            val songs = ArrayList<PlaylistSongItem>()
            try {
                // The first playlist file with this name holds the songs.
                for (file in fragment.playlistDir?.listFiles(FileNameFilter(9)) ?: emptyArray()) {
                    val root = JSONObject(file.readText(Charsets.UTF_8))
                    // Files are matched by the name inside their JSON, not by file name; a missing
                    // name reads as an empty string.
                    if (root.optString("name", "") != playlist.name) continue
                    // A matching file with no songs array ends the search with no songs.
                    val array = root.optJSONArray("songs") ?: break
                    for (i in 0 until array.length()) {
                        val song = array.getJSONObject(i)
                        // Missing fields become empty strings, except route, which defaults to
                        // CoolMe.
                        songs.add(PlaylistSongItem(song.optString("id", ""), song.optString("name", ""), song.optString("artist", ""), song.optString("cover", ""), song.optString("route", "CoolMe")))
                    }
                    // Only the first matching file is read.
                    break
                }
                // The list is reversed once, so the play list and the list shown share one order.
                Collections.reverse(songs)
                // This is reached only after the file was read, so a read error leaves the
                // previous play list untouched.
                PlaylistStore.resetPlayList()
                for (song in songs) {
                    PlaylistStore.addPlayListEntry(song.id, song.name, song.artist, song.route)
                }
                Log.d("MeFragment", "已添加 ${songs.size} 条到内存播放列表，route: 歌单-${playlist.name}")
            } catch (e: Exception) {
                CommonUtils.logError("加载歌单歌曲失败: ", e.message, "MeFragment", e)
            }
            // This runs after a failure too, with whatever songs were collected (possibly none),
            // so the adapter still gets a result.
            withContext(Dispatchers.Main) { CoverSuspendLambda(songs, fragment, adapter, null, 3).invoke() }
        }
    }

    /** The last song was removed: the sheet closes. */
    fun onPlaylistEmpty() {
        // Does nothing when the fragment has no sheet recorded.
        fragment.moreSheet?.dismiss()
    }

    override fun onDismiss() {
        // All three are cleared together, so the fragment holds nothing of the closed sheet.
        fragment.moreSheet = null
        fragment.playlistSongAdapter = null
        fragment.playlistPage = null
    }
}
