/*
 * Routes clicks from many screens through one listener: the type chosen at construction picks a
 * branch in onClick, and first and second are cast to whatever that branch expects. Some branches
 * copy text to the clipboard, some open a confirmation dialog whose buttons come from
 * AddToPlayNextListener and DismissClickListener with their own kind numbers, and some pass the
 * payload to a callback held by an adapter. The rest scroll a list, animate a view or create a
 * playlist. Nothing checks that type matches the runtime classes of first and second when the
 * listener is built, so a mismatch throws ClassCastException only when the view is clicked.
 */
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
import app.playlist2.PlaylistItem
import app.playlist2.PlaylistSongItem
import app.playlist2.SongAdapter
import app.playlist2.SongCardViewHolder
import app.playlist2.SongItem
import app.playlist2.SongListAdapter
import app.playlist2.SearchSongHolder
import app.playlist2.LikedSongViewHolder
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

class ActionClickListener : View.OnClickListener {
    /**
     * Selects the onClick branch: values 0 to 11 each have their own branch, and every other value
     * falls to the backup-ID copy in the else branch.
     */
    val type: Int
    /**
     * First and second are untyped payloads whose meaning depends on type; for example, type 0
     * expects a LogActivity here and a String in second.
     */
    val first: Any?
    val second: Any?

    constructor(activity: MainActivity,adapter: Ref.ObjectRef<*>,dialog:ClickState) {
        // Fixes type to 1, so this constructor always builds the clear-play-queue listener; the
        // adapter arrives boxed in a Ref.ObjectRef, so its value is read at click time rather than
        // now.
        second = adapter
        first = activity
        type = 1
    }

    /**
     * General form: callers pass the two payloads and the branch number directly.
     */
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
                // Puts the crash stack trace on the clipboard and confirms with a short toast.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("崩溃日志", stackTrace)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val activity = first as MainActivity
                val adapterRef: Ref.ObjectRef<*> = second as Ref.ObjectRef<*>
                // The ref may still be empty when clicked; that case throws the same exception an
                // unset lateinit property would, instead of opening the dialog.
                val element = adapterRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                val adapter = element as PlayQueueAdapter
                // Nothing is cleared here: the confirm button gets AddToPlayNextListener of kind 0
                // with the adapter and activity, and cancel gets DismissClickListener of kind 0.
                AlertDialog.Builder(activity)
                    .setTitle("清空播放列表")
                    .setMessage("确定要清空整个播放列表吗？")
                    .setPositiveButton(
                        "清空",
                        AddToPlayNextListener(
                            adapter,
                            activity,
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
                // readCurrentSong returns a pair whose second value is used as the list index of
                // the playing song.
                val currentSong = activity.readCurrentSong()
                val songId = currentSong.first
                    val position = currentSong.second

                // A negative index such as -1 skips the scroll, so only a real position moves the
                // list.
                if (position >= 0) {
                    recyclerView.smoothScrollToPosition(position)
                        Log.d("MainActivity", "定位到当前播放歌曲: index=$position")
                    }
                return
            }
            3 -> {
                val adapter = first as MultiTypeAdapter
                val keyword = second as KeywordItem
                // The adapter's listener may be null, and the safe call then drops the click.
                val listener =
                    adapter.getClickListener() as SelectionHandler?
                listener?.invoke(keyword)
            }
            4 -> {
                val item = first as SongItem
                val holder = second as LikedSongViewHolder
                Log.d("LikedSongAdapter", "Add-to-playlist clicked: " + item.name + " (" + item.songId + ")")
                // Same confirmation dialog as types 7 and 9; only the kind passed to
                // AddToPlayNextListener (2, 4, 6) and to DismissClickListener (3, 6, 10) differs
                // between them.
                AlertDialog.Builder(holder.itemView.getContext())
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            holder,
                            item,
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
                // Unlike type 3, this cast is non-null, so a missing listener throws at click time
                // instead of being skipped.
                val callback = adapter.getClickListener() as
                        Function1<Any?, Any?>
                callback.invoke(filePath)
            }
            6 -> {
                val songListAdapter = first as SongListAdapter
                val playlistItem = second as PlaylistItem
                // A null callback is tolerated here, and the click is then ignored.
                val listener = songListAdapter.getCallback() as ((PlaylistItem) -> Unit)?
                listener?.invoke(playlistItem)
            }
            7 -> {
                val item = first as PlaylistSongItem
                val holder = second as SongCardViewHolder
                Log.d("PlaylistSongAdapter", "Add-to-playlist clicked: " + item.name + " (" + item.id + ")")
                AlertDialog.Builder(holder.itemView.getContext())
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            holder,
                            item,
                            4
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(6))
                    .show()
                return
            }
            8 -> {
                val item = first as SongItem
                val adapter = second as SongAdapter
                Log.d("SongAdapter", "Item clicked: " + item.name + " (" + item.songId + ")")
                // The listener is invoked without a null check, unlike types 3 and 6.
                adapter.getClickListener().invoke(item)
            }
            9 -> {
                val item = first as SongItem
                val holder = second as SearchSongHolder
                Log.d("SongAdapter", "Add-to-playlist clicked: " + item.name + " (" + item.songId + ")")
                AlertDialog.Builder(holder.itemView.context)
                    .setTitle("添加到播放列表")
                    .setMessage("是否将当前歌曲添加到下一首播放？")
                    .setPositiveButton(
                        "添加",
                        AddToPlayNextListener(
                            holder,
                            item,
                            6
                        )
                    )
                    .setNegativeButton("取消", DismissClickListener(10))
                    .show()
            }
            10 -> {
                val fragment = first as HomeFragment
                val view = second as View
                // Cancelling first stops any running animation, so the new one starts from the
                // view's current alpha and offset.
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
                // A null EditText or null text gives an empty name, and trimming also turns input
                // such as "   " into an empty name.
                val name =
                    editText?.text?.toString()?.trim() ?: ""
                if (name.isEmpty()) {
                    // 歌单名称为空时弹出提示
                    val toastContext = fragment.requireContext()
                    val toastView =
                        LayoutInflater.from(toastContext).inflate(R.layout.toast_layout, null)
                    val textView = toastView.findViewById<TextView>(R.id.toast_text)!!
                    val bubbleImageView = toastView.findViewById<ImageView>(R.id.bubble_image)
                    textView.text = "请输入歌单名称"
                    // The warning is a custom toast view inflated from toast_layout, with its
                    // bubble image set through CommonUtils before it is shown.
                    CommonUtils.createImageToast(bubbleImageView, R.drawable.alert_bg_24, toastContext, 0).let {
                        CommonUtils.showToastAt(it, 81, 0, 200, toastView)
                    }
                    return
                }
                // File creation runs on an IO coroutine; the scope is made per click and not kept,
                // so this listener has no handle to cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    fragment.createPlaylistFile(name)
                }
            }
            else -> {
                // Any type without its own branch lands here, so a wrong type number surfaces as a
                // failed cast of first to MainActivity.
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
