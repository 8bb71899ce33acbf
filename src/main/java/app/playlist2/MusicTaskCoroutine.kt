/*
 * Background jobs for the music screens: suspend functions read the history, download and
 * liked-song JSON files or scan local media, add each loaded entry to the in-memory PlaylistStore,
 * then switch to the main dispatcher to hand the list to an adapter or a fragment callback. Each
 * user playlist is one {id, name, songs} JSON file named by playlistFileName and found again by
 * scanning its directory for a matching name field. Most functions catch their own exceptions and
 * log them through CommonUtils.logError, so callers learn of failure only through a callback, a
 * false return or an unchanged adapter. MusicTaskCoroutine wraps two of these jobs as a suspend
 * function of a CoroutineScope.
 */
package app.playlist2

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import com.google.android.material.imageview.ShapeableImageView
import app.playlist.CommonUtils
import app.music2.SongUtils
import app.player.ImageLoader
import app.playlist2.MultiTypeAdapter as RecordAdapter
import app.playlist2.PlaylistSongItem as PlaylistCover
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localmusic.LocalMusicFragment
import app.home.MeFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import app.player.PlaylistStore
import app.music.MusicUtils
import java.io.File
import java.net.URLEncoder
import java.util.Collections
import java.util.regex.Pattern
import com.google.gson.JsonParser

/**
 * The cover lookup runs on whatever dispatcher calls this, and only the view update moves to
 * Dispatchers.Main, because views must be touched on the main thread. An exception from either the
 * lookup or the image load ends in the default cover.
 */
suspend fun loadPlaylistCover(cover: PlaylistCover, view: ShapeableImageView) {
    try {
        val coverUrl = SongUtils.fetchKuwoCoverUrl(cover.id)
        withContext(Dispatchers.Main) {
            showCover(coverUrl, view)
        }
    } catch (e: Exception) {
        // 获取封面失败时显示默认封面
        withContext(Dispatchers.Main) {
            showDefaultCover(view)
        }
    }
}

/**
 * Rebuilds the play-history list from routeList.json. The file sits in the external cache files
 * directory, or in the internal files directory when external storage is unavailable. A missing
 * file or a missing recordList gives an empty list, which still reaches the adapter.
 */
suspend fun loadRouteList(fragment: MeFragment, adapter: RecordAdapter) {
    try {
        // 本地异步加载播放列表
        val localData = mutableListOf<RecordItem>()
        // 优先使用外部缓存目录
        val cacheDir = fragment.context?.getExternalFilesDir("cache") ?: fragment.context?.filesDir
        val file = File(cacheDir, "routeList.json")
        if (file.exists()) {
            val jsonText = file.readText()
            val json = JsonParser.parseString(jsonText).asJsonObject
            if (json.has("recordList")) {
                val recordList = json.getAsJsonArray("recordList")
                recordList.forEach { element ->
                    val obj = element.asJsonObject
                    // Ids may be stored as JSON numbers or as strings, and both become a string.
                    // For example, the number 12345 becomes "12345".
                    val id = if (obj.get("id").isJsonPrimitive && obj.get("id").asJsonPrimitive.isNumber) {
                        obj.get("id").asNumber.toString()
                    } else {
                        obj.get("id").asString
                    }
                    val name = obj.get("name").asString
                    val artist = obj.get("artist").asString
                    // Records without route or number get a fixed default route and a number of 1.
                    val route = if (obj.has("route")) obj.get("route").asString else "CoolMe"
                    val number = if (obj.has("number")) obj.get("number").asInt else 1
                    // The local path is filled only when MusicUtils reports this id and route as
                    // downloaded, and otherwise stays empty. If the fragment is detached,
                    // requireContext throws, the outer catch logs it and the adapter keeps its old
                    // data.
                    val localPath = if (MusicUtils.isSongDownloaded(fragment.requireContext(), id, route)) MusicUtils.getLocalPath(fragment.requireContext(), id, route) else ""
                    localData.add(RecordItem(id, name, artist, localPath, route, number))
                }
            }
        }
        // The list is reversed so that the file's last record comes first: [A, B, C] becomes [C,
        // B, A]. PlaylistStore and the adapter both receive it in that order.
        Collections.reverse(localData)
        // 逆序添加到内存 PlaylistStore
        try {
            localData.forEach { item ->
                PlaylistStore.addPlayListEntry(item.id, item.name, item.artist, item.route)
            }
            Log.d("MeFragment", "已添加 ${localData.size} 条到内存播放列表，route: 播放记录")
        } catch (e: Exception) {
            Log.e("MeFragment", "添加到播放列表失败: ${e.message}", e)
        }
        withContext(Dispatchers.Main) {
            adapter.updateData(localData)
        }
    } catch (e: Exception) {
        // Any read or parse failure, such as a record without name or artist, is logged and leaves
        // the adapter as it was.
        CommonUtils.logError("异步加载播放记录失败: ", e.message, "MeFragment", e)
    }
}

/** A playlist's file name: its name with the characters a file name may not hold replaced, then its id. */
fun playlistFileName(name: String, id: String) = "${Pattern.compile("[\\/:*?\"<>|]").matcher(name).replaceAll("_")}$id.json"

/** The file of the playlist with this name, looked up as the delete path does, or null. */
fun findPlaylistFile(context: Context, name: String): File? {
    // Playlists are looked for in the playlists directory on external app storage, or in the
    // internal files directory when that is unavailable.
    val dir = context.getExternalFilesDir("playlists") ?: context.filesDir
    // Only .json files are checked, in the order listFiles returns them, and the first whose name
    // field equals the given name wins. When two playlists share a name, only that first one is
    // found. A null listing gives null.
    return dir.listFiles { _, fileName -> fileName.endsWith(".json") }?.firstOrNull {
        // A file that cannot be read or parsed counts as no match instead of ending the search.
        runCatching { JSONObject(it.readText()).optString("name", "") == name }.getOrDefault(false)
    }
}

/**
 * Renames a playlist: writes it, with the new name, under the file name that name and its id give,
 * then removes the old file. False, with the playlist left as it was, when it cannot be written.
 */
fun renamePlaylistFile(context: Context, oldName: String, newName: String): Boolean {
    // When no file has the old name, nothing is changed and false is returned.
    val file = findPlaylistFile(context, oldName) ?: return false
    var renamed: File? = null
    return try {
        // The whole JSON, songs included, is carried over; only the name field changes.
        val root = JSONObject(file.readText()).put("name", newName)
        // The new file name comes from the new name plus the stored id. For example, name "A/B"
        // with id "42" gives "A_B42.json".
        renamed = File(file.parentFile, playlistFileName(newName, root.optString("id")))
        renamed.writeText(root.toString())
        // Renaming "A/B" to "A:B" maps to the same "A_B42.json", so the file was overwritten in
        // place and must not be deleted. In every other case the result is whether the old file
        // was deleted.
        renamed == file || file.delete()
    } catch (e: Exception) {
        // A partly written new file goes, so that only the old one is listed.
        if (renamed != file) renamed?.delete()
        CommonUtils.logError("重命名歌单失败: ", e.message, "PlaylistAdapter", e)
        false
    }
}

/** What a shared playlist says: its name, then a "name - artist" line for each of its songs. */
fun playlistShareText(context: Context, name: String): String {
    // The name is the first line and each song adds one more. A playlist "Road" with one song
    // gives two lines: "Road", then "Song - Singer".
    val lines = mutableListOf(name)
    // When no file matches, or the file has no songs array, only the name line is returned.
    val songs = findPlaylistFile(context, name)?.let { JSONObject(it.readText()).optJSONArray("songs") }
    for (i in 0 until (songs?.length() ?: 0)) {
        // The !! holds because the range is empty whenever songs is null.
        val song = songs!!.getJSONObject(i)
        lines.add("${song.optString("name")} - ${song.optString("artist")}")
    }
    return lines.joinToString("\n")
}

/**
 * Creates an empty {id, name, songs: []} playlist in the fragment's playlist directory, making the
 * directory if needed. Success is false when there is no directory, when the file already exists,
 * or when writing throws.
 */
suspend fun createPlaylistFile(fragment: MeFragment, fileName: String) {
    var success = false
    try {
        val playlistDir = fragment.getPlaylistDir()
        if (playlistDir != null) {
            if (!playlistDir.exists()) {
                playlistDir.mkdirs()
            }

            val uniqueId = fragment.generatePlaylistId()
            // 确保文件名安全，去除或替换不允许的文件名字符
            // 将唯一ID添加到文件名末尾，确保每个歌单都有唯一文件名
            val uniqueFileName = playlistFileName(fileName, uniqueId)
            val playlistFile = File(playlistDir, uniqueFileName)

            // An existing file with the same computed name is left untouched and reported as a
            // failure.
            if (!playlistFile.exists()) {
                val jsonObject = JSONObject().apply {
                    put("id", uniqueId)
                    // The unescaped name is stored and only the file name is sanitized, so
                    // findPlaylistFile matches on this field rather than on the file name.
                    put("name", fileName)
                    put("songs", JSONArray())
                }

                playlistFile.writeText(jsonObject.toString())
                success = true
            }
        }
    } catch (e: Exception) {
        CommonUtils.logError("创建歌单失败: ", e.message, "MeFragment", e)
    }
    // This sits outside the try, so the callback runs after a failure as well.
    withContext(Dispatchers.Main) {
        fragment.onPlaylistCreated(success)
    }
}

/**
 * Reading the cache, scanning MediaStore and saving the cache run on Dispatchers.IO. Updates to
 * the list, the adapter and the views run on the dispatcher this is called from.
 */
suspend fun loadLocalMusic(fragment: LocalMusicFragment) {
    try {
        // 先尝试从缓存读取
        val cachedList = withContext(Dispatchers.IO) { fragment.loadMusicCache() }
        // A null cache and an empty cache both fall through to a scan, so showEmptyView in this
        // branch always receives false.
        if (!cachedList.isNullOrEmpty()) {
            Log.d("LocalFragment", "从缓存加载 ${cachedList.size} 首歌曲")
            fragment.musicList.clear()
            fragment.musicList.addAll(cachedList)
            fragment.musicAdapter.notifyDataSetChanged()
            fragment.updateSongCount(cachedList.size)
            fragment.setLoading(false)
            fragment.showEmptyView(cachedList.isEmpty())
            Log.d("LocalFragment", "命中缓存，加载 ${cachedList.size} 首歌曲")
            // Only non-empty results are added to the playlist and followed by onMusicLoaded, in
            // both branches.
            fragment.addToPlaylist(cachedList)
            fragment.onMusicLoaded()
            return
        }
        // 缓存为空，扫描 MediaStore
        Log.d("LocalFragment", "未命中缓存，开始扫描 MediaStore...")
        val allMusicList = withContext(Dispatchers.IO) { fragment.scanMediaStore() }
        // The scan result is saved even when empty; an empty cache leads to another scan on the
        // next load.
        withContext(Dispatchers.IO) { fragment.saveMusicCache(allMusicList) }
        fragment.musicList.clear()
        fragment.musicList.addAll(allMusicList)
        fragment.musicAdapter.notifyDataSetChanged()
        fragment.updateSongCount(allMusicList.size)
        fragment.setLoading(false)
        fragment.showEmptyView(allMusicList.isEmpty())
        // An empty scan shows a toast instead of calling addToPlaylist and onMusicLoaded.
        if (allMusicList.isEmpty()) {
            val context = fragment.requireContext()
            // The toast inflates custom_toast with no parent, sets its text and icon, and shows at
            // the bottom centre with a 200-pixel vertical offset.
            val view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
            val toastText = view.findViewById<TextView>(R.id.toastText)
            toastText.text = "未找到本地音乐文件"
            val toastImage = view.findViewById<ImageView>(R.id.toastImage)
            toastImage.setImageResource(R.drawable.pic12)
            Toast(context).apply {
                duration = Toast.LENGTH_SHORT
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
                setView(view)
                show()
            }
        } else {
            Log.d("LocalFragment", "扫描完成，找到 ${allMusicList.size} 首歌曲，并已写入缓存")
            fragment.addToPlaylist(allMusicList)
            fragment.onMusicLoaded()
        }
    } catch (e: Exception) {
        // On any failure the empty view and a failure toast are shown and loading stops.
        CommonUtils.logError("加载本地音乐失败: ", e.message, "LocalFragment", e)
        fragment.setLoading(false)
        fragment.showEmptyView(true)
        val context = fragment.requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        val toastText = view.findViewById<TextView>(R.id.toastText)
        toastText.text = "加载音乐失败"
        val toastImage = view.findViewById<ImageView>(R.id.toastImage)
        toastImage.setImageResource(R.drawable.pic12)
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
            setView(view)
            show()
        }
    }
}

/**
 * Follows the same steps as loadRouteList, but reads download_records.json from a fixed folder on
 * shared external storage and builds DownloadItem entries.
 */
suspend fun loadDownloadRecords(fragment: MeFragment, adapter: RecordAdapter) {
    try {
        // 本地异步加载下载记录
        val localData = mutableListOf<DownloadItem>()
        val localPath = "/storage/emulated/0/Music/Rongle Miui/download/"
        val file = File(localPath, "download_records.json")
        if (file.exists()) {
            // 直接读取 JSON 文件
            val jsonText = file.readText()
            val json = JsonParser.parseString(jsonText).asJsonObject

            if (json.has("recordList")) {
                val recordList = json.getAsJsonArray("recordList")
                recordList.forEach { element ->
                    val obj = element.asJsonObject
                    val id = if (obj.get("id").isJsonPrimitive && obj.get("id").asJsonPrimitive.isNumber) {
                        obj.get("id").asNumber.toString()
                    } else {
                        obj.get("id").asString
                    }
                    val name = obj.get("name").asString
                    val artist = obj.get("artist").asString
                    val route = if (obj.has("route")) obj.get("route").asString else "CoolMe"
                    val number = if (obj.has("number")) obj.get("number").asInt else 1
                    val songPath = if (MusicUtils.isSongDownloaded(fragment.requireContext(), id, route)) MusicUtils.getLocalPath(fragment.requireContext(), id, route) else ""
                    localData.add(DownloadItem(id, name, artist, songPath, route, number))
                }
            }
        }
        Collections.reverse(localData)
        // 逆序添加到内存 PlaylistStore
        try {
            localData.forEach { item ->
                PlaylistStore.addPlayListEntry(item.id, item.name, item.artist, item.route)
            }
            Log.d("MeFragment", "已添加 ${localData.size} 条到内存播放列表，route: 下载记录")
        } catch (e: Exception) {
            Log.e("MeFragment", "添加到播放列表失败: ${e.message}", e)
        }
        withContext(Dispatchers.Main) {
            adapter.updateData(localData)
        }
    } catch (e: Exception) {
        CommonUtils.logError("异步加载下载记录失败: ", e.message, "MeFragment", e)
    }
}

/**
 * Follows the same steps for LikeList.json in the cache directory. It builds SongItem entries,
 * which have no number, and gives them to a LikedSongAdapter.
 */
suspend fun loadLikeList(fragment: MeFragment, adapter: LikedSongAdapter) {
    // 本地异步加载喜欢歌曲列表
    try {
        val localData = mutableListOf<SongItem>()
        // 优先使用外部缓存目录
        val cacheDir = fragment.context?.getExternalFilesDir("cache") ?: fragment.context?.filesDir
        val file = File(cacheDir, "LikeList.json")
        if (file.exists()) {
            val jsonText = file.readText()
            val json = JsonParser.parseString(jsonText).asJsonObject
            if (json.has("recordList")) {
                val recordList = json.getAsJsonArray("recordList")
                recordList.forEach { element ->
                    val obj = element.asJsonObject
                    val id = if (obj.get("id").isJsonPrimitive && obj.get("id").asJsonPrimitive.isNumber) {
                        obj.get("id").asNumber.toString()
                    } else {
                        obj.get("id").asString
                    }
                    val name = obj.get("name").asString
                    val artist = obj.get("artist").asString
                    val route = if (obj.has("route")) obj.get("route").asString else "CoolMe"
                    val localPath = if (MusicUtils.isSongDownloaded(fragment.requireContext(), id, route)) MusicUtils.getLocalPath(fragment.requireContext(), id, route) else ""
                    localData.add(SongItem(id, name, artist, localPath, route))
                }
            }
        }
        Collections.reverse(localData)
        // 逆序添加到内存 PlaylistStore
        try {
            localData.forEach { item ->
                PlaylistStore.addPlayListEntry(item.id, item.name, item.artist, item.route)
            }
            Log.d("MeFragment", "已添加 ${localData.size} 条到内存播放列表，route: 喜欢列表")
        } catch (e: Exception) {
            Log.e("MeFragment", "添加到播放列表失败: ${e.message}", e)
        }
        withContext(Dispatchers.Main) {
            adapter.updateData(localData)
        }
    } catch (e: Exception) {
        CommonUtils.logError("异步加载喜欢歌曲列表失败: ", e.message, "MeFragment", e)
    }
}

/**
 * Removes the song at position and refreshes the rows from there on. An out-of-range position
 * removes nothing, but the toast, the empty check and refreshLayout still run. Nothing here
 * changes dispatcher, so the caller must already be on the main thread for these view calls.
 */
suspend fun removeSongFromPlaylist(fragment: MeFragment, adapter: LocalSongAdapter, position: Int) {
    val songs = adapter.songs
    if (position >= 0 && position < songs.size) {
        songs.removeAt(position)
        adapter.notifyItemRemoved(position)
        // 通知适配器刷新被移除位置之后的各项
        adapter.notifyItemRangeChanged(position, songs.size)
    }
    // 显示操作提示
    val context = fragment.requireContext()
    val view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
    val toastText = view.findViewById<TextView>(R.id.toastText)
    toastText.text = "已从歌单中移除"
    val toastImage = view.findViewById<ImageView>(R.id.toastImage)
    toastImage.setImageResource(R.drawable.pic8)
    Toast(context).apply {
        duration = Toast.LENGTH_SHORT
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
        setView(view)
        show()
    }
    // 列表为空时通知歌单页面
    if (adapter.songs.size == 0) {
        fragment.playlistPage?.onPlaylistEmpty()
    }
    fragment.refreshLayout()
}

/**
 * Shows a loading state, makes a blocking GET, then hands the raw response and body text to the
 * activity on the main thread. A non-success status is not an exception and still goes to
 * onBackupQueried. Network and other errors go to onBackupQueryFailed.
 */
suspend fun queryBackup(activity: MainActivity, assignedId: String) {
    try {
        withContext(Dispatchers.Main) { activity.showBackupLoading() }
        val client = OkHttpClient()
        // URL-encoding the id keeps characters such as spaces or & from breaking the query string.
        val request = Request.Builder()
            .url("https://backup-service.example/v1/get_backup?assigned_id=" + URLEncoder.encode(assignedId, "UTF-8"))
            .get()
            .build()
        // execute blocks the thread of whichever dispatcher runs this coroutine until the response
        // arrives.
        val response = client.newCall(request).execute()
        // A null body becomes an empty string.
        val body = response.body?.string() ?: ""
        withContext(Dispatchers.Main) {
            activity.onBackupQueried(response, body)
        }
    } catch (e: Exception) {
        CommonUtils.logError("查询备份异常: ", e.message, "DrawerManager", e)
        withContext(Dispatchers.Main) { activity.onBackupQueryFailed(e) }
    }
}

/**
 * The launch blocks that Java starts under this name: (PlaylistSongItem, view, _, 0) loads a
 * playlist song's cover (loadPlaylistCover), (backup id, activity, _, 8) queries a backup
 * (queryBackup).
 */
class MusicTaskCoroutine private constructor(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * Captures the item and view in a block that loads the cover when invoked.
     */
    constructor(cover: PlaylistCover, view: ShapeableImageView, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this({ loadPlaylistCover(cover, view) })

    /**
     * Captures the id and activity in a block that runs the backup query when invoked.
     */
    constructor(assignedId: String, activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this({ queryBackup(activity, assignedId) })

    /**
     * The stored block runs in the invoking coroutine's context, so cancellation and dispatcher
     * come from there; the scope argument plays no part.
     */
    override suspend fun invoke(p1: CoroutineScope) = block()
}

// A cover URL from the lookup: "Error:…" means none, so the default cover is shown.
private fun showCover(url: String, view: ShapeableImageView) {
    if (url.startsWith("Error:")) showDefaultCover(view) else ImageLoader.loadImage(view, url)
}

/**
 * Lookup failures and "Error:" results both end here, so they show the same default_cover
 * drawable.
 */
private fun showDefaultCover(view: ShapeableImageView) {
    view.setImageResource(R.drawable.default_cover)
}
