/*
 * Dispatches on taskId to one of several small UI or callback jobs, casting firstArg and secondArg
 * to whatever that branch expects. Each instance is built with its pair of arguments and handed to
 * a handler or thread, and the branch is chosen only when run executes. Tasks 11 and 12 form a
 * chain: 11 parses an LRC file and posts a new TaskRunnable with id 12 to the view's handler,
 * which installs the parsed lines. An id with no matching branch does nothing.
 */
package app.playlist

import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import com.bm.ronglemini.lyricstool.LyricAnimationView
import app.lyric.ShowLoadingRunnable
import app.player.LastPlayRecord
import app.player.DownloadListener
import app.home.MeFragment
import app.search.HomeFragment
import app.music2.SongUtils
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.io.File
import java.util.ArrayList

/**
 * Argument types are not checked here; a mismatched pair throws ClassCastException from run, and
 * in tasks 0 and 1 the casts come before the try blocks, so they are not caught there.
 */
class TaskRunnable(val firstArg: Any?, val secondArg: Any?, val taskId: Int) : Runnable {

    /**
     * The order is swapped, so the activity becomes firstArg and the fragment secondArg, which is
     * how task 2 reads them.
     */
    constructor(fragment: androidx.fragment.app.Fragment, activity: MainActivity) : this(activity, fragment, 2)

    override fun run() {
        when (taskId) {
            0 -> {
                val activity = firstArg as MainActivity
                val newLyricFilePath = secondArg as String
                try {
                    activity.initLyricView()
                    // The view is initialized before it is given the file, and its animation is
                    // started only when the player is already playing.
                    activity.lyricView?.setLrcFile(newLyricFilePath)
                    if (activity.musicPlayer.isPlaying()) {
                        activity.lyricView?.startPlayback()
                    }
                    Log.d("MainActivity", "歌词视图更新完成: $newLyricFilePath")
                } catch (e: Exception) {
                    // Any exception from these steps is logged and turned into a message on the
                    // view; if lyricView is null, nothing is shown.
                    CommonUtils.logError("更新歌词视图失败: ", e.message, "MainActivity", e)
                    activity.lyricView?.showMessage("Failed to retrieve lyrics")
                }
            }

            1 -> {
                val activity = firstArg as MainActivity
                val lastPlayRecord = secondArg as LastPlayRecord
                try {
                    // The saved position is in milliseconds; a failing seek is only logged, and
                    // playback stays where it is.
                    activity.musicPlayer.seekTo(lastPlayRecord.currentPosition)
                    Log.d("MainActivity", "跳转到上次播放位置: ${lastPlayRecord.currentPosition}ms")
                } catch (e: Exception) {
                    CommonUtils.logError("跳转播放位置失败: ", e.message, "MainActivity", e)
                }
            }

            2 -> {
                val fragment = secondArg as androidx.fragment.app.Fragment
                val activity = firstArg as MainActivity
                val homeSearchContainer = fragment.view?.findViewById<View>(R.id.cv_search)
                // A missing fragment view or a missing cv_search gives null, which is unequal to
                // VISIBLE, so the search counts as hidden.
                val isSearchContainerVisible = homeSearchContainer?.visibility == View.VISIBLE

                // isSearching is corrected to the real visibility, and updateBackPressState runs
                // only when they disagree.
                if (activity.isSearching != isSearchContainerVisible) {
                    Log.d("MainActivity", "搜索状态不同步，实际:$isSearchContainerVisible, 状态:${activity.isSearching}")
                    activity.isSearching = isSearchContainerVisible
                    activity.updateBackPressState()
                }
            }

            3 -> {
                val searchInput = firstArg as EditText
                val context = secondArg as Context
                // Focus is requested before showSoftInput so the keyboard attaches to this input;
                // a service that is not an InputMethodManager gives null, and no keyboard is
                // shown.
                searchInput.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT) // 显示输入法
            }

            7 -> {
                (firstArg as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(secondArg as Typeface)
            }

            9 -> {
                val searchContainer = firstArg as View
                val fragment = secondArg as HomeFragment
                // Alpha and translation are reset to 1 and 0 along with hiding, so the container
                // starts from its rest state when it is shown again.
                searchContainer.visibility = View.GONE
                searchContainer.alpha = 1f
                searchContainer.translationY = 0f
                val searchInput = searchContainer.findViewById<EditText>(R.id.cv_search_text)
                searchInput?.let { input ->
                    val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                }
                val activity = fragment.activity
                // Search state is cleared only when the host activity is a MainActivity; otherwise
                // the view is hidden but the flag is left unchanged.
                if (activity is MainActivity) {
                    activity.isSearching = false
                    activity.updateBackPressState()
                    Log.d("MainActivity", "搜索界面已关闭")
                }
            }

            10 -> {
                val searchInput = firstArg as EditText
                val fragment = secondArg as MeFragment
                searchInput.requestFocus()
                // Without a context, imm is null and no keyboard is shown.
                val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT) // 显示输入法
            }

            11 -> {
                val lyricAnimationView = firstArg as LyricAnimationView
                val lrcFile = secondArg as String
                try {
                    val loadedLines = SongUtils.parseLrcFile(lrcFile)
                    // Parsed lines are handed to task 12 through uiHandler, so the view's lyric
                    // state is changed only on that handler's thread. A parse failure posts
                    // ShowLoadingRunnable with 1 instead.
                    val runnable = TaskRunnable(lyricAnimationView, loadedLines, 12)
                    lyricAnimationView.handler.post(runnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                    lyricAnimationView.handler.post(ShowLoadingRunnable(lyricAnimationView, 1))
                }
            }

            12 -> {
                val lyricAnimationView = firstArg as LyricAnimationView
                // This cast is unchecked, because task 11 is what builds the list that arrives
                // here.
                val loadedLines = secondArg as ArrayList<LyricAnimationView.SimpleLyricLine>
                lyricAnimationView.lyricLines = loadedLines
                if (lyricAnimationView.lyricLines.isNotEmpty()) {
                    lyricAnimationView.currentIndex =
                        if (lyricAnimationView.player != null) lyricAnimationView.findCurrentIndex() else 0
                    lyricAnimationView.showCurrentLine()
                    val player = lyricAnimationView.player
                    if (player != null && player.isPlaying) {
                        lyricAnimationView.startPlayback()
                    }
                } else {
                    // An empty parse result gets the same failure message that task 0 uses.
                    lyricAnimationView.showMessage("Failed to retrieve lyrics")
                }
            }

            13 -> {
                val callback = firstArg as DownloadListener
                val file = secondArg as File
                // The listener receives the downloaded file's absolute path, not the File itself.
                callback.onSuccess(file.absolutePath)
            }

            14 -> {
                val callback = firstArg as DownloadListener
                val errorMessage = secondArg as String
                // The error text is passed to the listener unchanged.
                callback.onError(errorMessage)
            }
        }
    }
}
