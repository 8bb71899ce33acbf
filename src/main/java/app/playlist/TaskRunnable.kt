package app.playlist

import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import com.bm.ronglemini.lyricstool.LyricAnimationView
import k0.a0_2
import lyrics.LyricViewRunnable
import app.player.LastPlayRecord
import player.ResultCallback
import app.home.MeFragment
import r0.W_2
import r0.c0_2
import app.music.notification.ActionReceiver
import search.HomeSearchFragment
import app.music2.MusicUtils
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

/**
 * This is a single Runnable that picks its work by taskId. firstArg and secondArg are cast per
 * task, so a mismatched pairing fails with ClassCastException when run() executes, not when the
 * object is built.
 */
class TaskRunnable(val firstArg: Any?, val secondArg: Any?, val taskId: Int) : Runnable {

    /**
     * The argument order is swapped here: the activity becomes firstArg and the fragment
     * secondArg, matching the casts in task 2.
     */
    constructor(fragment: androidx.fragment.app.p_2, activity: MainActivity) : this(activity, fragment, 2)

    override fun run() {
        when (taskId) {
            0 -> {
                val activity = firstArg as MainActivity
                val newLyricFilePath = secondArg as String
                try {
                    activity.initLyricView()
                    activity.lyricView?.setLrcFile(newLyricFilePath)
                    // Playback of the lyric view starts only if music is already playing.
                    // Otherwise the file is loaded and left idle.
                    if (activity.musicPlayer.isPlaying()) {
                        activity.lyricView?.startPlayback()
                    }
                    Log.d("MainActivity", "歌词视图更新完成: $newLyricFilePath")
                } catch (e: Exception) {
                    // The exception is logged and a message is shown, so nothing propagates out of
                    // run().
                    LogUtil.logError("更新歌词视图失败: ", e.message, "MainActivity", e)
                    activity.lyricView?.showMessage("Failed to retrieve lyrics")
                }
            }

            1 -> {
                val activity = firstArg as MainActivity
                val lastPlayRecord = secondArg as LastPlayRecord
                try {
                    activity.musicPlayer.seekTo(lastPlayRecord.currentPosition)
                    Log.d("MainActivity", "跳转到上次播放位置: ${lastPlayRecord.currentPosition}ms")
                } catch (e: Exception) {
                    // A seek failure is logged only, and playback keeps its current position.
                    LogUtil.logError("跳转播放位置失败: ", e.message, "MainActivity", e)
                }
            }

            2 -> {
                val fragment = secondArg as androidx.fragment.app.p_2
                val activity = firstArg as MainActivity
                val homeSearchContainer = fragment.P?.findViewById<View>(R.id.homeSearchContainer)
                // A missing container or root view counts as not visible, because the null-safe
                // comparison yields false.
                val isSearchContainerVisible = homeSearchContainer?.visibility == View.VISIBLE

                // isSearching is corrected to the real visibility, and updateBackCallback runs
                // only when they disagree.
                if (activity.isSearching != isSearchContainerVisible) {
                    Log.d("MainActivity", "搜索状态不同步，实际:$isSearchContainerVisible, 状态:${activity.isSearching}")
                    activity.isSearching = isSearchContainerVisible
                    activity.updateBackCallback()
                }
            }

            3 -> {
                val searchInput = firstArg as EditText
                val context = secondArg as Context
                // The field takes focus before showSoftInput is called, since the input method
                // attaches to the focused view.
                searchInput.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT) // 显示输入法
            }

            4 -> {
                val session = firstArg as android.support.v4.media.session.q_2
                // checkNotNull throws IllegalStateException when g is null. The task has no other
                // effect.
                checkNotNull((session.n as D0.d).g)
            }

            5 -> {
                val dispatcher = firstArg as D0.E_2
                val value = secondArg as a0_2
                dispatcher.c.l.x.e(25, r0.u_2(value))
            }

            6 -> {
                val eventDispatcher = firstArg as D0.E_2
                val counters = secondArg as r0.f_2
                synchronized(counters) {
                }
                val collector = eventDispatcher.c.l.D
                val eventTime = collector.D(collector.d.f as y0.A_2)
                collector.G(eventTime, 1020, A0.d(eventTime, counters, 16))
            }

            7 -> {
                (firstArg as E.b_2).i(secondArg as Typeface)
            }

            8 -> {
                val view = firstArg as E0.l_2
                val surfaceTexture = secondArg as SurfaceTexture
                val oldSurfaceTexture = view.r
                val oldSurface = view.s
                // The new surface is stored and sent to every listener before the old texture and
                // surface are released. This way no listener is left pointing at a released
                // surface.
                val newSurface = Surface(surfaceTexture)
                view.r = surfaceTexture
                view.s = newSurface
                val listeners = view.l as CopyOnWriteArrayList<r0.w_2>
                for (playerListener in listeners) {
                    playerListener.l.z(newSurface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }

            9 -> {
                val searchContainer = firstArg as View
                val fragment = secondArg as HomeSearchFragment
                // After hiding, alpha and translation are reset to 1 and 0, so a later show starts
                // from full opacity with no offset.
                searchContainer.visibility = View.GONE
                searchContainer.alpha = 1f
                searchContainer.translationY = 0f
                val searchInput = searchContainer.findViewById<EditText>(R.id.searchInput)
                searchInput?.let { input ->
                    val imm = fragment.J().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                }
                val activity = fragment.g()
                if (activity is MainActivity) {
                    activity.isSearching = false
                    activity.updateBackCallback()
                    Log.d("MainActivity", "搜索界面已关闭")
                }
            }

            10 -> {
                val searchInput = firstArg as EditText
                val fragment = secondArg as MeFragment
                searchInput.requestFocus()
                // If fragment.i() is not a Context, imm is null and no keyboard is shown.
                val imm = (fragment.i() as? android.content.Context)?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT) // 显示输入法
            }

            11 -> {
                val lyricAnimationView = firstArg as LyricAnimationView
                val lrcFile = secondArg as String
                try {
                    val loadedLines = MusicUtils.parseLrcFile(lrcFile)
                    // Parsed lines are handed to task 12 through uiHandler, so the view's lyric
                    // state is changed only on that handler's thread. A parse failure posts
                    // LyricViewRunnable with 1 instead.
                    val runnable = TaskRunnable(lyricAnimationView, loadedLines, 12)
                    lyricAnimationView.uiHandler.post(runnable)
                } catch (e: Exception) {
                    e.printStackTrace()
                    lyricAnimationView.uiHandler.post(LyricViewRunnable(lyricAnimationView, 1))
                }
            }

            12 -> {
                val lyricAnimationView = firstArg as LyricAnimationView
                val loadedLines = secondArg as ArrayList<LyricAnimationView.SimpleLyricLine>
                lyricAnimationView.lyricLines = loadedLines
                // An empty result shows the failure message rather than an empty view. The index
                // comes from findCurrentIndex only when a player is attached, and starts at 0
                // otherwise.
                if (lyricAnimationView.lyricLines.isNotEmpty()) {
                    lyricAnimationView.currentIndex =
                        if (lyricAnimationView.player != null) lyricAnimationView.findCurrentIndex() else 0
                    lyricAnimationView.showCurrentLine()
                    val player = lyricAnimationView.player
                    if (player != null && (player as L0.e_2).a()) {
                        lyricAnimationView.startPlayback()
                    }
                } else {
                    lyricAnimationView.showMessage("Failed to retrieve lyrics")
                }
            }

            13 -> {
                val callback = firstArg as ResultCallback
                val file = secondArg as File
                callback.onSuccess(file.absolutePath)
            }

            14 -> {
                val callback = firstArg as ResultCallback
                val errorMessage = secondArg as String
                callback.onError(errorMessage)
            }

            15 -> {
                val activity = firstArg as g.i_2
                val dispatcher = secondArg as androidx.activity.z_2
                activity.l.a(androidx.activity.h(dispatcher, activity))
            }

            16 -> {
                val executor = firstArg as g.n_2
                val action = secondArg as Runnable
                // The finally block makes executor.a() run even when the action throws. The
                // exception still propagates to the caller.
                try {
                    action.run()
                } finally {
                    executor.a()
                }
            }

            17 -> {
                val app = firstArg as Context
                val task = secondArg as F0.K_2
                l0.c_2.l = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                task.d()
            }

            18 -> {
                val audioRenderer = firstArg as G3.y_2
                val value = secondArg
                val old = audioRenderer.q
                // q is updated before comparing, so a repeated identical value stores silently
                // without calling the player.
                audioRenderer.q = value
                if (old != value) {
                    val player = (audioRenderer.o as r0.q_2).l
                    val oldValue = old as Int
                    val newValue = value as Int
                    player.E()
                    player.y(1, 10, newValue)
                    player.y(2, 10, newValue)
                    player.x.e(21, r0.s_2(newValue))
                }
            }

            19 -> {
                val connectivityManager = firstArg as n0.o_2
                val context = secondArg as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                val actionReceiver = ActionReceiver(3, connectivityManager)
                // A new ActionReceiver is registered on every run of this task.
                context.registerReceiver(actionReceiver, intentFilter)
            }

            20 -> {
                val actionReceiver = firstArg as ActionReceiver
                val context = secondArg as Context
                val owner = actionReceiver.target as n0.o_2
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // 根据当前活动网络的类型和子类型得出网络类型编号
                val networkType = run {
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    when (activeNetworkInfo.type) {
                        // Types 0, 4 and 5 fall through to the subtype switch. For example,
                        // subtype 13 gives 5 and subtype 1 gives 3.
                        0, 4, 5 -> {
                        }
                        1 -> return@run 2
                        6 -> return@run 5
                        9 -> return@run 7
                        else -> return@run 8
                    }
                    when (activeNetworkInfo.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        // Subtype 20 maps to 9 only when n0.w_2.a is at least 29, and to 0
                        // otherwise.
                        20 -> if (n0.w_2.a >= 29) 9 else 0
                        else -> 6
                    }
                }
                // On this path owner.c is called here only if registering or unregistering throws
                // a RuntimeException. In that case it falls back to 5.
                if (n0.w_2.a >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = n0.m_2(owner)
                        telephonyManager.registerTelephonyCallback(owner.a, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        owner.c(5)
                    }
                } else {
                    owner.c(networkType)
                }
            }

            21 -> {
                val player = firstArg as r0.z_2
                val message = secondArg as m1.u_2
                var pendingOps = player.O
                pendingOps = pendingOps - message.c
                player.O = pendingOps
                if (message.d) {
                    player.P = message.e
                    player.Q = true
                }
                if (pendingOps == 0) {
                    val newTimeline = (message.f as W_2).a
                    // Going from a non-empty to an empty timeline resets h0 to -1 and i0 to 0, so
                    // stale window and position values are not kept.
                    if (((!player.g0.a.p()) && newTimeline.p())) {
                        player.h0 = -1
                        player.i0 = 0L
                    }
                    if ((!newTimeline.p())) {
                        val timelineChildren = newTimeline as c0_2
                        val children = Arrays.asList(*timelineChildren.h)
                        // The new timeline must have exactly as many children as player.A has
                        // entries. Otherwise n0.a_2.h rejects it before any child is assigned by
                        // index.
                        n0.a_2.h(children.size.toLong() == player.A.size.toLong())
                        for (index in 0 until children.size) {
                            (player.A[index] as r0.y_2).b = children[index] as k0.O_2
                        }
                    }
                    var positionDiscontinuity = -9223372036854775807L
                    val isSeek = player.Q
                    val discontinuityReason = 1
                    var playingPeriodChanged: Boolean
                    if (isSeek) {
                        val oldPeriod = (message.f as W_2).b
                        val newPeriod = player.g0.b
                        val oldPeriodIndex = (message.f as W_2).d
                        val newPeriodIndex = player.g0.s
                        playingPeriodChanged = ((oldPeriod != newPeriod) || (oldPeriodIndex != newPeriodIndex))
                        if (playingPeriodChanged) {
                            // For a non-empty timeline, the reported position is offset by the
                            // window's e value. For example, a requested position of 5000 with
                            // window.e of 200 gives 5200. Otherwise the requested position is used
                            // unchanged.
                            if ((!newTimeline.p()) && (!(message.f as W_2).b.b())) {
                                val requestedPeriod = (message.f as W_2).b
                                val requestedPosition = (message.f as W_2).d
                                val requestedWindowIndex = requestedPeriod.a
                                val window = player.z
                                newTimeline.g(requestedWindowIndex, window)
                                positionDiscontinuity = requestedPosition + window.e
                            } else {
                                positionDiscontinuity = (message.f as W_2).d
                            }
                        }
                    } else {
                        positionDiscontinuity = -9223372036854775807L
                        playingPeriodChanged = false
                    }
                    // Q is cleared before C runs, so the next batch does not inherit this seek
                    // flag.
                    player.Q = false
                    player.C(message.f as W_2, discontinuityReason, playingPeriodChanged, player.P, positionDiscontinuity, -1)
                }
            }

            22 -> {
                val instance = firstArg as s0.i_2
                val event = secondArg as TrackChangeEvent
                instance.d.reportTrackChangeEvent(event)
            }

            23 -> {
                val instance = firstArg as s0.i_2
                val event = secondArg as NetworkEvent
                instance.d.reportNetworkEvent(event)
            }

            24 -> {
                val instance = firstArg as s0.i_2
                val event = secondArg as PlaybackErrorEvent
                instance.d.reportPlaybackErrorEvent(event)
            }

            25 -> {
                val instance = firstArg as s0.i_2
                val event = secondArg as PlaybackMetrics
                instance.d.reportPlaybackMetrics(event)
            }

            26 -> {
                val instance = firstArg as s0.i_2
                val event = secondArg as PlaybackStateEvent
                instance.d.reportPlaybackStateEvent(event)
            }

            27 -> {
                reportState()
            }

            else -> {
                val renderer = firstArg as t0.f_2
                val config = secondArg as F0.c_2
                val listener = (renderer.m as t0.z_2).O0
                val listenerHandler = listener.b
                listenerHandler?.post(t0.h(listener, config, 9))
            }
        }
    }

    private fun reportState() {
        val instance = firstArg as D0.E_2
        synchronized(secondArg as r0.f_2) {
        }
        val drmSessionManager = instance.c.l.D
        val info = drmSessionManager.D(drmSessionManager.d.f as y0.A_2)
        drmSessionManager.G(info, 1013, s0.b_2(22))
    }
}
