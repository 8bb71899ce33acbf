/*
 * Carries out a confirmed removal from a dialog button for four kinds of list entry: downloaded
 * songs, liked songs, playlist songs and play records. Each branch casts the generic slots back to
 * its types, dismisses the dialog, updates the stored file or list and reports with a bottom
 * toast. The download and record branches remove the row from the adapter's list themselves, then
 * ask their page to refresh through DispatchRunnable on the UI thread. Liked songs leave the list
 * to the onAction callback, and playlist songs leave it to LocalSongAdapter.onAction. The which
 * argument is never read, so any button wired to this listener runs the removal.
 */
package app.playlist2

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.music2.SongUtils
import app.player.PlaylistStore
import app.playlist.CommonUtils
import app.playlist.DispatchRunnable
import app.util.DelayUtil
import com.bm.ronglemini.R
import java.io.File
import recycler.ItemHolder
import app.player.AppState
import com.google.gson.JsonParser

/**
 * The slots are set once in a constructor and never change, so one instance always repeats the
 * same removal.
 */
class RemoveConfirmListener : DialogInterface.OnClickListener {

    /**
     * Selects the action onClick performs. 0 deletes a download, 1 un-likes a song, 2 removes a
     * song from a playlist, and any other value (the RecordItem constructor uses 3) removes a
     * play-record entry.
     */
    val mode: Int
    /**
     * The fields name slots, not contents. What each slot holds depends on mode, and onClick casts
     * each slot back to the type its branch expects.
     */
    val target: Any
    /**
     * Holds the adapter only in modes 0 and 3. Mode 1 keeps the SongItem here, and mode 2 the
     * PlaylistSongItem.
     */
    val adapter: Any
    /**
     * Holds a Context except in mode 1, where it keeps the onAction callback.
     */
    val context: Any
    /**
     * Captured when the listener is made. The bounds checks in modes 0 and 3 skip the row update
     * only when it falls outside the current list.
     */
    val position: Int

    /**
     * Like-list constructor: mode 1, with holder, item and callback placed in target, adapter and
     * context, in that order.
     */
    constructor(
        holder: ItemHolder,
        item: SongItem,
        onAction: Function2<SongItem, Int, Unit>,
        position: Int
    ) {
        mode = 1
        this.target = holder
        this.adapter = item
        this.context = onAction
        this.position = position
    }

    /**
     * Record constructor: mode 3, with item, adapter and context in their plain slots.
     */
    constructor(
        context: Context,
        item: RecordItem,
        adapter: MultiTypeAdapter,
        position: Int
    ) {
        mode = 3
        this.target = item
        this.adapter = adapter
        this.context = context
        this.position = position
    }

    /**
     * General constructor: the caller picks the mode and must also store the types that mode casts
     * to. For example, mode 0 needs a DownloadItem and a MultiTypeAdapter, and mode 2 needs a
     * LocalSongAdapter and a PlaylistSongItem.
     */
    constructor(
        target: Any,
        adapter: Any,
        position: Int,
        context: Context,
        mode: Int
    ) {
        this.mode = mode
        this.target = target
        this.adapter = adapter
        this.position = position
        this.context = context
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Each branch's casts must match what the chosen constructor stored in the same slots.
        when (mode) {
            0 -> {
                // These casts run before the dismiss, so a listener built with the wrong slot
                // types throws ClassCastException and leaves the dialog open. The same holds in
                // every branch.
                val item = target as DownloadItem
                // item.route is used only to build the details folder name, here and in step 5.
                val packageName = item.route
                val songTitle = item.name
                val songId = item.id
                val adapter = adapter as MultiTypeAdapter
                val context = context as Context
                // The dialog is dismissed before any work, so it closes even when the action
                // fails.
                dialog?.dismiss()
                // One try covers every step after the dismiss, so a throw partway through leaves
                // the earlier steps done. For example, a throw from removeRecord comes after the
                // audio file and the list row are already gone.
                try {
                    // 1. 首先从详细信息中获取音乐文件路径
                    var musicFilePath: String? = null
                    try {
                        // The details file is read before anything is deleted because it holds the
                        // stored audio path. Step 5 deletes this file, so that step must stay
                        // after this read. For example, route "x" and id 7 give
                        // download/x_details/7.json.
                        val detailsDir = java.io.File("/storage/emulated/0/Music/Rongle Miui/download/", "${packageName}_details")
                        val detailsFile = java.io.File(detailsDir, "${songId}.json")
                        // When the details file is absent, no path is recorded and the name-based
                        // search below is used.
                        if (detailsFile.exists()) {
                            val json = detailsFile.readText(Charsets.UTF_8)
                            val jsonObj = JsonParser.parseString(json).getAsJsonObject()
                            // A missing key gives null through the safe call. A read or parse
                            // failure is caught below with the same result, so both lead to the
                            // name-based search.
                            musicFilePath = jsonObj.get("musicFilePath")?.getAsString()
                            android.util.Log.d("DownloadSongAdapter", "从详细信息获取文件路径: $musicFilePath")
                        }
                    } catch (e: Exception) {
                        android.util.Log.w("DownloadSongAdapter", "读取详细信息失败: ${e.message}")
                    }

                    // 2. 删除音乐文件
                    var musicFileDeleted = false
                    // When a path was recorded but the file is gone, the name-based search is not
                    // tried. A file that is already gone counts as deleted.
                    if (musicFilePath != null) {
                        // 使用从详细信息中获取的文件路径
                        val musicFile = java.io.File(musicFilePath)
                        if (musicFile.exists()) {
                            // A false result from delete() keeps the flag false, which stops the
                            // whole removal at the check below with the failure toast.
                            musicFileDeleted = musicFile.delete()
                            if (musicFileDeleted) {
                                android.util.Log.d("DownloadSongAdapter", "音频文件删除成功: $musicFilePath")
                            }
                        } else {
                            android.util.Log.w("DownloadSongAdapter", "音频文件不存在: $musicFilePath")
                            musicFileDeleted = true
                        }
                    } else {
                        // 降级方案：尝试根据命名规则查找
                        val musicDir = java.io.File("/storage/emulated/0/Music/Rongle Miui/download/")
                        // Extensions are tried in this order, and the loop stops at the first
                        // successful delete. At most one matching file is removed even if several
                        // formats exist.
                        val possibleFileNames = listOf(
                            "$songTitle - ${item.artist}.mp3",
                            "$songTitle - ${item.artist}.flac", 
                            "$songTitle - ${item.artist}.m4a",
                            "$songTitle - ${item.artist}.aac"
                        )
                        // With none of the names on disk there is nothing left to delete.
                        musicFileDeleted = possibleFileNames.none { java.io.File(musicDir, it).exists() }

                        // For title A and artist B, the names tried are A - B.mp3, then .flac,
                        // .m4a and .aac in the download folder. If such files exist but none can
                        // be deleted, the flag stays false from the line above and the removal
                        // stops.
                        for (fileName in possibleFileNames) {
                            val file = java.io.File(musicDir, fileName)
                            if (file.exists()) {
                                val deleted = file.delete()
                                if (deleted) {
                                    android.util.Log.d("DownloadSongAdapter", "音频文件删除成功（降级方案）: ${file.absolutePath}")
                                    musicFileDeleted = true
                                    break
                                }
                            }
                        }
                    }

                    // Returning here leaves the list row, the download record and the details file
                    // untouched, so the delete can be tried again.
                    if (!musicFileDeleted) {
                        // 显示删除失败的提示
                        val inflater = LayoutInflater.from(context)
                        val toastView = inflater.inflate(R.layout.toast_layout, null)
                        toastView.findViewById<TextView>(R.id.tv_message).setText("删除失败，文件可能不存在")
                        toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_close)

                        val toast = android.widget.Toast(context)
                        toast.duration = android.widget.Toast.LENGTH_SHORT
                        // The toast sits bottom-centre, lifted 200 pixels from the bottom edge.
                        // Every toast in this listener uses the same placement.
                        toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                        toast.view = toastView
                        toast.show()

                        android.util.Log.w("DownloadSongAdapter", "删除失败: $songTitle, 文件路径: $musicFilePath")
                        return
                    }


                    // 3. 更新适配器视图
                    val itemList = adapter.items as ArrayList<Any>
                    // The position is checked against the current list before use, so an
                    // out-of-range index skips the row update. The range notify rebinds the
                    // following rows so their shown positions move up.
                    if (position >= 0 && position < itemList.size) {
                        // removeAt edits the adapter's own list in place, so it must come before
                        // notifyItemRemoved for the adapter to report the new count.
                        itemList.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, itemList.size)
                    }

                    // 4. 从download_records.json中删除记录
                    PlaylistStore.removeRecord(songId, java.io.File("/storage/emulated/0/Music/Rongle Miui/download/", "download_records.json").absolutePath)

                    // 5. 尝试删除详细信息文件（失败只记录日志）
                    try {
                        // Rebuilt from the same route and id as in step 1, so both steps name one
                        // file. The record has already been removed by this point.
                        val detailsDir = java.io.File("/storage/emulated/0/Music/Rongle Miui/download/", "${packageName}_details")
                        val detailsFile = java.io.File(detailsDir, "${songId}.json")
                        if (detailsFile.exists()) {
                            detailsFile.delete()
                            android.util.Log.d("DownloadSongAdapter", "已删除详细信息文件: ${detailsFile.absolutePath}")
                        }
                    } catch (e: Exception) {
                        android.util.Log.w("DownloadSongAdapter", "删除详细信息文件失败: ${e.message}")
                    }

                    // 6. 显示删除成功的提示
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText("已删除下载记录")
                    // Success uses the icon drawable and failure uses ic_close, so the two toasts
                    // differ at the same spot.
                    toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon)

                    val toast = android.widget.Toast(context)
                    toast.duration = android.widget.Toast.LENGTH_SHORT
                    toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                    toast.view = toastView
                    toast.show()

                    // A failed delete returns before this line, so only a completed removal
                    // vibrates.
                    DelayUtil.vibrate(context)

                    android.util.Log.d("DownloadSongAdapter", "已删除下载记录: $songTitle")

                    // 7. 通知下载页面更新列表
                    val page = AppState.downloadsPage
                    // The page is read once into a local, so the null check and the call see the
                    // same object. A page without an activity gets no refresh.
                    if (page != null) {
                        val activity = page.getActivity()
                        if (activity != null) {
                            // runOnUiThread runs the refresh at once when already on the UI thread
                            // and posts it otherwise. Downloads use DispatchRunnable kind 1.
                            activity.runOnUiThread(DispatchRunnable(page, 1))
                        }
                    }
                } catch (e: Exception) {
                    // This catch covers everything after the dismiss. An exception with no message
                    // shows as "删除失败: null".
                    android.util.Log.e("DownloadSongAdapter", "删除下载记录失败: ${e.message}", e)
                    val errorMsg = "删除失败: ${e.message}"
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText(errorMsg)
                    val toast = CommonUtils.createImageToast(
                        toastView.findViewById<ImageView>(R.id.iv_icon),
                        R.drawable.ic_close,
                        context,
                        0
                    )
                    CommonUtils.showToastAt(toast, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200, toastView)
                }
            }
            1 -> {
                // Slots are read in constructor order: target is the holder, adapter is the
                // SongItem and context is the callback.
                val holder = target as ItemHolder
                val item = adapter as SongItem
                val onAction = context as Function2<SongItem, Int, Unit>
                val position = position
                dialog?.dismiss()
                // getExternalFilesDir returns null when external storage is unavailable, and the
                // internal files dir is used instead. The list file path therefore depends on
                // storage state.
                val cacheDir = holder.itemView.context.getExternalFilesDir("cache") 
                    ?: holder.itemView.context.filesDir
                try {
                    // The like list is LikeList.json in that directory, so its location moves with
                    // the storage fallback above.
                    val file = File(cacheDir, "LikeList.json").absolutePath
                    val songId = item.songId
                    // A false result shows the failure toast and returns before onAction, so the
                    // caller's row is left as it is.
                    if (!PlaylistStore.removeRecord(songId, file)) {
                        // The toast uses the row's context, since this mode keeps no Context slot.
                        val context = holder.itemView.context
                        val inflater = LayoutInflater.from(context)
                        val toastView = inflater.inflate(R.layout.toast_layout, null)
                        toastView.findViewById<TextView>(R.id.tv_message).setText("取消喜欢失败")
                        toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_loading)
                        val toast = android.widget.Toast(context)
                        toast.duration = android.widget.Toast.LENGTH_SHORT
                        toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                        toast.view = toastView
                        toast.show()
                        return
                    }

                    // 显示取消喜欢Toast
                    val context = holder.itemView.context
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText("已取消喜欢")
                    toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_unlike)
                    val toast = android.widget.Toast(context)
                    toast.duration = android.widget.Toast.LENGTH_SHORT
                    toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                    toast.view = toastView
                    toast.show()

                    // 添加取消喜欢的震动反馈
                    try {
                        // The cast and the vibrate call sit in their own try. A missing vibrator
                        // service or a vibration error is dropped, and the un-like goes on.
                        val vibrator = holder.itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
                        // VibrationEffect needs API 26. Older devices get a plain 20 ms vibration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(NotificationUtils.createShortVibration())
                        } else {
                            vibrator.vibrate(20L)
                        }
                    } catch (e: Exception) {
                        // 忽略振动错误
                    }

                    // A missing page, or one without an activity, skips only the refresh; onAction
                    // below still runs.
                    val page = SongUtils.likedPage
                    if (page != null) {
                        val activity = page.getActivity()
                        if (activity != null) {
                            // The liked page gets DispatchRunnable kind 3, where downloads use 1
                            // and records use 2.
                            activity.runOnUiThread(DispatchRunnable(page, 3))
                        }
                    }
                    // Runs last, after the like list file is updated. This branch does not change
                    // any adapter list itself.
                    onAction(item, position)
                } catch (e: Exception) {
                    // A throw from onAction lands here too. A failing callback therefore shows the
                    // un-like failure toast even though the like list file was already updated.
                    android.util.Log.e("LikedSongAdapter", "取消喜欢失败: ${e.message}", e)
                    val context = holder.itemView.context
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText("取消喜欢失败")
                    val toast = CommonUtils.createImageToast(
                        toastView.findViewById<ImageView>(R.id.iv_icon),
                        R.drawable.icon,
                        context,
                        0
                    )
                    CommonUtils.showToastAt(toast, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200, toastView)
                }
            }
            2 -> {
                // Here target holds the LocalSongAdapter and the adapter slot holds the
                // PlaylistSongItem, the reverse of what their names suggest.
                val adapter = target as LocalSongAdapter
                val item = this.adapter as PlaylistSongItem
                val context = context as Context
                // This branch has no try around the adapter call or the toast, so an exception
                // there leaves onClick after the dialog is already closed.
                dialog?.dismiss()
                // The removal is handed to the adapter. The toast and vibration below follow
                // whenever this call returns without throwing.
                adapter.onAction(item, position)

                // 显示删除成功的Toast
                val inflater = LayoutInflater.from(context)
                val toastView = inflater.inflate(R.layout.toast_layout, null)
                toastView.findViewById<TextView>(R.id.tv_message).setText("已从歌单中删除")
                val toast = CommonUtils.createImageToast(
                    toastView.findViewById<ImageView>(R.id.iv_icon),
                    R.drawable.icon,
                    context,
                    0
                )
                CommonUtils.showToastAt(toast, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200, toastView)

                // 添加删除操作的震动反馈
                try {
                    // Only the vibration is guarded; its errors are dropped after the toast has
                    // already shown.
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(NotificationUtils.createClickVibration())
                    } else {
                        // Pre-API-26 fallback, a 30 ms vibration.
                        vibrator.vibrate(30L)
                    }
                } catch (e: Exception) {
                    // 忽略振动错误
                }

                // The log line is the last step, so it appears only when the adapter call and the
                // toast did not throw.
                android.util.Log.d("PlaylistSongAdapter", "歌曲已从歌单中删除: ${item.name}")
            }
            else -> {
                // Any mode other than 0, 1 or 2 reads its slots as Context, RecordItem and
                // MultiTypeAdapter. An unknown mode number built with other types fails on these
                // casts.
                val context = context as Context
                val item = target as RecordItem
                val adapter = adapter as MultiTypeAdapter
                val position = position
                dialog?.dismiss()
                try {
                    // Same fallback as the like list. This path is used when external storage is
                    // unavailable.
                    val cacheDir = context.getExternalFilesDir("cache") ?: context.filesDir
                    // routeList.json in the same cache directory holds the play records.
                    // removeRecord gets the id, not the list position, to find the entry.
                    val filePath = File(cacheDir, "routeList.json").absolutePath
                    val songId = item.id
                    val songTitle = item.name
                    // The row is only removed after the record file update succeeds, so the list
                    // and the file stay in step.
                    if (!PlaylistStore.removeRecord(songId, filePath)) {
                        val inflater = LayoutInflater.from(context)
                        val toastView = inflater.inflate(R.layout.toast_layout, null)
                        toastView.findViewById<TextView>(R.id.tv_message).setText("移除失败")
                        toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_close)
                        val toast = android.widget.Toast(context)
                        toast.duration = android.widget.Toast.LENGTH_SHORT
                        toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                        toast.view = toastView
                        toast.show()
                        android.util.Log.w("RecordSongAdapter", "移除失败: $songTitle")
                        return
                    }

                    val itemList = adapter.items as ArrayList<Any>
                    // Same bounds check and notify order as the download branch, applied only
                    // after the file update returned true.
                    if (position >= 0 && position < itemList.size) {
                        itemList.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, itemList.size)
                    }

                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText("已从记录中移除")
                    toastView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon)
                    val toast = android.widget.Toast(context)
                    toast.duration = android.widget.Toast.LENGTH_SHORT
                    toast.setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200)
                    toast.view = toastView
                    toast.show()

                    // Vibration, the log line and the page refresh happen only once the file and
                    // list updates are done. The records page gets DispatchRunnable kind 2.
                    DelayUtil.vibrate(context, 30L)
                    android.util.Log.d("RecordSongAdapter", "已从播放记录中移除: $songTitle")
                    val page = AppState.recordsPage
                    if (page != null) {
                        val activity = page.getActivity()
                        if (activity != null) {
                            activity.runOnUiThread(DispatchRunnable(page, 2))
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures from the file update, the list change, the toasts and the
                    // refresh alike. With no message, the toast reads 移除失败: null.
                    android.util.Log.e("RecordSongAdapter", "从记录中移除失败: ${e.message}", e)
                    val errorMsg = "移除失败: ${e.message}"
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(R.layout.toast_layout, null)
                    toastView.findViewById<TextView>(R.id.tv_message).setText(errorMsg)
                    val toast = CommonUtils.createImageToast(
                        toastView.findViewById<ImageView>(R.id.iv_icon),
                        R.drawable.ic_close,
                        context,
                        0
                    )
                    CommonUtils.showToastAt(toast, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, 0, 200, toastView)
                }
            }

        }
    }
}
