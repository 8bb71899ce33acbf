/*
 * Wraps one ExoPlayer for playing audio by URL, with main-thread hopping, network checks and timed
 * retries. getInstance builds a single shared instance from the application context, and its init
 * block creates the player. play, pause and resume move themselves onto the main looper through
 * handler. Playback errors flow into handlePlaybackError, which schedules retries on the same
 * handler and falls back to reinitialize. reinitialize and release share the listener fields:
 * release clears them, so reinitialize saves them first and restores them afterwards.
 */
package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.playlist.ActionDispatcher
import app.playlist.CommonUtils
import app.playlist.PlaybackCallback
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer

class MusicPlayer(val context: Context) {

    /**
     * Exposed to Java as a plain field; it is null after release until initPlayer runs again.
     */
    @JvmField
    var player: ExoPlayer? = null
    @JvmField
    var currentUrl: String? = null
    @JvmField
    var playStateListener: ActionDispatcher? = null
    @JvmField
    var completionListener: PlaybackCallback? = null
    /**
     * When this is false while a player exists, the next play call rebuilds the player before
     * loading the URL.
     */
    @JvmField
    var ready = false
    /**
     * handlePlaybackError keeps this between 0 and maxRetries; only a non-retry play that reaches
     * the player resets it to 0.
     */
    @JvmField
    var retryCount = 0
    val maxRetries = 3

    // 获取当前播放位置
    fun getPosition(): Long {
        return try { player?.currentPosition ?: 0L } catch (e: Exception) { CommonUtils.logError("获取播放位置失败: ", e.message, "MusicPlayer", e); 0L }
    }

    // 获取音频总时长
    fun getDuration(): Long {
        // ExoPlayer reports C.TIME_UNSET, a negative value, while the duration is unknown, so
        // callers can get a negative result as well as the 0 used when there is no player.
        return try { player?.duration ?: 0L } catch (e: Exception) { CommonUtils.logError("获取总时长失败: ", e.message, "MusicPlayer", e); 0L }
    }

    // 处理播放错误并尝试自动恢复
    fun handlePlaybackError(error: PlaybackException) {
        Log.e("MusicPlayer", "播放错误类型: ${error.errorCode}, 消息: ${error.message}")
        if (retryCount < maxRetries) {
            retryCount++
            Log.d("MusicPlayer", "尝试重新播放 (第${retryCount}次)")
            // The delay grows linearly: the first retry waits 1000 ms, the second 2000 ms and the
            // third 3000 ms. The delayed PlayerTask carries code 2, while pause and resume post
            // codes 1 and 0.
            handler.postDelayed(PlayerTask(this, 2), retryCount * 1000L)
        } else {
            Log.e("MusicPlayer", "播放失败，已达到最大重试次数")
            // retryCount is not reset here, so further errors before a fresh non-retry play go
            // straight to reinitialize again.
            reinitialize()
        }
    }

    // 检查网络是否可用
    fun isNetworkAvailable(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no readable capabilities for it, counts as offline.
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            // With the drawer's "仅 Wi-Fi 联网" on, only a Wi-Fi network counts.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || !context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("wifi_only", false))
        } catch (e: Exception) { CommonUtils.logError("检查网络状态失败: ", e.message, "MusicPlayer", e); false }
    }

    // 检查当前是否有媒体正在播放
    fun isPlaying(): Boolean {
        return try { player?.isPlaying == true } catch (e: Exception) { CommonUtils.logError("检查播放状态失败: ", e.message, "MusicPlayer", e); false }
    }

    // 暂停播放
    fun pause() {
        // Called from any other thread, the pause is posted as PlayerTask code 1, and this call
        // returns before the pause happens.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(PlayerTask(this, 1))
            return
        }
        try {
            player?.pause()
            Log.d("MusicPlayer", "播放已暂停")
        } catch (e: Exception) { CommonUtils.logError("暂停失败: ", e.message, "MusicPlayer", e) }
    }

    // 播放指定 URL 的音频
    fun play(url: String, isRetry: Boolean = false) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same arguments are posted to the main looper, so this call returns before
            // playback starts.
            handler.post { play(url, isRetry) }
            return
        }
        try {
            if (url.isEmpty()) { Log.w("MusicPlayer", "播放地址为空"); return }
            if (!ready && player != null) { Log.w("MusicPlayer", "播放器状态不健康，尝试重新初始化"); reinitialize() }
            // Only URLs starting with http, which includes https, need the network; local URIs
            // play offline.
            if (url.startsWith("http") && !isNetworkAvailable()) { Log.w("MusicPlayer", "网络不可用，无法播放网络音乐"); return }

            Log.d("MusicPlayer", "开始播放: $url ${if (isRetry) "(重试)" else ""}")
            // A retry always reloads, even for the same URL, while a normal call for the URL
            // already playing does nothing.
            if (!isRetry && currentUrl == url && isPlaying()) { Log.d("MusicPlayer", "当前歌曲正在播放，无需重新加载"); return }

            val mediaItem = MediaItem.fromUri(url)
            // When a player exists, player?.run yields Unit, so the elvis branch runs only for a
            // null player; that branch rebuilds the player and returns without playing this URL.
            player?.run {
                setMediaItem(mediaItem)
                prepare()
                play()
                currentUrl = url
                if (!isRetry) retryCount = 0
            } ?: run { Log.e("MusicPlayer", "播放器实例为null，重新初始化"); reinitialize(); return }
            
            Log.d("MusicPlayer", "播放器已设置媒体项并开始播放")
        } catch (e: Exception) {
            CommonUtils.logError("播放失败: ", e.message, "MusicPlayer", e)
            // A failure during a retry does not schedule another retry, which keeps the chain
            // bounded at maxRetries.
            if (!isRetry) {
                handlePlaybackError(PlaybackException("播放失败: ${e.message}", e, PlaybackException.ERROR_CODE_UNSPECIFIED))
            }
        }
    }

    // 重新初始化播放器（释放旧资源并创建新实例）
    fun reinitialize() {
        try {
            Log.d("MusicPlayer", "重新初始化播放器")
            val savedPlayStateListener = playStateListener
            val savedCompletionListener = completionListener
            // release sets both listeners to null, so they are captured before it and put back
            // after initPlayer; currentUrl stays cleared.
            release()
            initPlayer()
            playStateListener = savedPlayStateListener
            completionListener = savedCompletionListener
            Log.d("MusicPlayer", "播放器重新初始化完成，监听器已恢复")
        } catch (e: Exception) { CommonUtils.logError("重新初始化播放器失败: ", e.message, "MusicPlayer", e) }
    }

    // 初始化播放器实例
    fun initPlayer() {
        try {
            player = ExoPlayer.Builder(context).build()
            // A PlayerListener is attached to every newly built player, so each player created by
            // reinitialize also reports back to this instance.
            player!!.addListener(PlayerListener(this))
            Log.d("MusicPlayer", "播放器初始化成功")
        } catch (e: Exception) { CommonUtils.logError("播放器初始化失败: ", e.message, "MusicPlayer", e) }
    }

    // 释放播放器资源
    fun release() {
        try {
            player?.release()
            player = null; currentUrl = null; playStateListener = null; completionListener = null
            Log.d("MusicPlayer", "播放器资源已释放")
        } catch (e: Exception) { CommonUtils.logError("释放播放器失败: ", e.message, "MusicPlayer", e) }
    }

    // 恢复暂停的播放
    fun resume() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Called from any other thread, the resume is posted as PlayerTask code 0 and runs
            // later on the main looper.
            handler.post(PlayerTask(this, 0))
            return
        }
        try {
            player?.play()
            Log.d("MusicPlayer", "播放已继续")
        } catch (e: Exception) { CommonUtils.logError("继续播放失败: ", e.message, "MusicPlayer", e) }
    }

    // 跳转到指定的播放位置
    fun seekTo(position: Long) {
        try { player?.seekTo(position); Log.d("MusicPlayer", "跳转到位置: ${position}ms") }
        catch (e: Exception) { CommonUtils.logError("跳转失败: ", e.message, "MusicPlayer", e) }
    }

    companion object {
        val lastPlayManager = LastPlayManager()
        @JvmField
        val lock = Any()
        @JvmField
        @Volatile var instance: app.player.MusicPlayer? = null
        fun getInstance(context: Context): app.player.MusicPlayer {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from both creating one.
            // applicationContext keeps the singleton from holding on to a caller's activity.
            return instance ?: synchronized(lock) { instance ?: app.player.MusicPlayer(context.applicationContext).also { instance = it } }
        }
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * This runs after handler is assigned, because Kotlin runs property initializers and init
     * blocks in source order.
     */
    init { initPlayer() }
}
