package app.playlist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.home.MeFragment
import app.playlist2.MultiTypeAdapter
import app.playlist2.PlayQueueAdapter
import app.playlist2.PlaylistItem as PlaylistRef
import app.playlist2.PlaylistSongItem
import app.playlist2.SongAdapter
import app.playlist2.SongCardViewHolder
import app.playlist2.SongItem
import app.playlist2.SongListAdapter
import app.playlist2.SongViewHolder2
import app.playlist2.LikedSongViewHolder as SongViewHolder4
import kotlin.jvm.functions.Function1 as IMediaControllerCallback
import app.search.HomeFragment
import app.search.SelectionHandler
import app.dialog.ClickState
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.LogActivity
import com.bm.ronglemini.activity.MainActivity
import com.bm.ronglemini.model.KeywordItem
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One listener for many click sources, chosen by type. first and second must be exactly the types
 * that branch casts to, otherwise onClick throws ClassCastException.
 */
class ActionClickListener : View.OnClickListener {
    val type: Int
    val first: Any?
    val second: Any?

    constructor(activity: MainActivity,adapter: Ref.ObjectRef<*>,mainActivity2:ClickState) {
        second = adapter
        first = activity
        type = 1
    }

    constructor(obj: Any?, obj2: Any?, i: Int) {
        type = i
        second = obj2
        first = obj
    }


    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = first as LogActivity
                val stackTrace = second as String
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("崩溃日志", stackTrace)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val adapter = first as MainActivity
                val clickState: Ref.ObjectRef<*> = second as Ref.ObjectRef<*>
                // The ref may still be empty when the click arrives; a null element throws
                // UninitializedPropertyAccessException, matching an unset lateinit adapter.
                val element = clickState.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                val song2 = element as PlayQueueAdapter
                AlertDialog.Builder(adapter)
                    .setTitle("清空播放列表")
                    .setMessage("确定要清空整个播放列表吗？")
                    .setPositiveButton(
                        "清空",
                        AddToPlayNextListener(
                            song2,
                            adapter,
                            0
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(0))
                    .show()
                return
            }
            2 -> {
                val activity = first as MainActivity
                val recyclerView = second as RecyclerView
                val currentSong = activity.readCurrentSong()
                val songId = currentSong.first
                    val position = currentSong.second

                // A negative position is skipped, so no scroll happens.
                if (position >= 0) {
                    recyclerView.smoothScrollToPosition(position)
                        Log.d("MainActivity", "定位到当前播放歌曲: index=$position")
                    }
                return
            }
            3 -> {
                val keyword = first as MultiTypeAdapter
                val castedKeyword = second as KeywordItem
                val listener =
                    keyword.getClickListener() as SelectionHandler?
                listener?.invoke(castedKeyword)
            }
            4 -> {
                val adapter2 = first as SongItem
                val song = second as SongViewHolder4
                Log.d("LikedSongAdapter", "Add-to-playlist clicked: " + adapter2.name + " (" + adapter2.songId + ")")
                AlertDialog.Builder(song.itemView.getContext())
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            song,
                            adapter2,
                            2
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(3))
                    .show()
                return
            }
            5 -> {
                val adapter = first as MultiTypeAdapter
                val filePath = second as File
                // Non-null cast: a missing callback throws here instead of being ignored.
                val callback = adapter.getClickListener() as
                        IMediaControllerCallback<Any?, Any?>
                callback.invoke(filePath)
            }
            6 -> {
                val songListAdapter = first as SongListAdapter
                val playlistRef = second as PlaylistRef
                // Generic types are erased, so this cast checks only that the value is a
                // one-argument function or null; a lambda expecting another type fails when
                // invoked.
                val listener = songListAdapter.getCallback() as ((PlaylistRef) -> Unit)?
                listener?.invoke(playlistRef)
            }
            7 -> {
                val adapter2 = first as PlaylistSongItem
                val song = second as SongCardViewHolder
                Log.d("PlaylistSongAdapter", "Add-to-playlist clicked: " + adapter2.name + " (" + adapter2.id + ")")
                AlertDialog.Builder(song.itemView.getContext())
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            song,
                            adapter2,
                            4
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(6))
                    .show()
                return
            }
            8 -> {
                val adapter = first as SongItem
                val song = second as SongAdapter
                Log.d("SongAdapter", "Item clicked: " + adapter.name + " (" + adapter.songId + ")")
                song.getClickListener().invoke(adapter)
            }
            9 -> {
                val adapter2 = first as SongItem
                val song = second as SongViewHolder2
                Log.d("SongAdapter", "Add-to-playlist clicked: " + adapter2.name + " (" + adapter2.songId + ")")
                AlertDialog.Builder(song.itemView.context)
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            song,
                            adapter2,
                            6
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(10))
                    .show()
            }
            10 -> {
                val fragment = first as HomeFragment
                val view = second as View
                // Cancelling first stops any running animation on this view, and its end action
                // does not run, so only the new animation's end action fires.
                view.animate().cancel()
                view.animate()
                    .alpha(0.0f)
                    .translationY((24 * view.resources.displayMetrics.density))
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction(TaskRunnable(view, fragment, 9))
                    .start()
            }
            11 -> {
                val editText = first as EditText?
                val fragment = second as MeFragment
                val name =
                    editText?.text?.toString()?.trim() ?: ""
                if (name.isEmpty()) {
                    // 歌单名称为空时弹出提示
                    val toastContext = fragment.requireContext()
                    val toastView =
                        LayoutInflater.from(toastContext).inflate(R.layout.toast_layout, null)
                    val imageView = toastView.findViewById<TextView>(R.id.toast_text)!!
                    val bubbleImageView = toastView.findViewById<ImageView>(R.id.bubble_image)
                    imageView.text = "请输入歌单名称"
                    CommonUtils.createImageToast(bubbleImageView, R.drawable.alert_bg_24, toastContext, 0).let {
                        CommonUtils.showToastAt(it, 81, 0, 200, toastView)
                    }
                    return
                }
                // Playlist file creation runs on the IO dispatcher, off the main thread, after the
                // name has been validated.
                CoroutineScope(Dispatchers.IO).launch {
                    fragment.createPlaylistFile(name)
                }
            }
            else -> {
                // Handles every type not listed above, including negative values; expects a
                // MainActivity and a String.
                val activity = first as MainActivity
                val stackTrace = second as String
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("备份ID", stackTrace)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "备份ID已复制", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
