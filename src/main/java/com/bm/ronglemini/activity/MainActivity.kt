/*
 * Hosts the main screen: three tab fragments, an end-side settings drawer, a bottom mini player
 * and a full-screen player with lyrics, all driven by one process-wide MusicPlayer. Playback goes
 * through playSongInfo, which takes a JSON song record, stores its id, index and route in the
 * "current_playing" preferences, updates views and the notification, then plays a ready URL or one
 * fetched by route. playNext and playPrevious read that stored record back and look up a
 * neighbouring "No" entry in playList.json, so the stored index links the three methods. On
 * launch, onCreate restores only the last song's display without starting playback. onDestroy
 * tears down the progress loops, the lyric view, the player and the media session.
 */
package com.bm.ronglemini.activity

import androidx.activity.enableEdgeToEdge
import app.playlist.MainActivityCallback
import app.playlist.ActionDispatcher
import app.playlist.CoverThenPlayTask
import app.playlist.ControlClickListener
import app.playlist.CoverLoadTask
import app.playlist.DispatchRunnable
import app.playlist.ResultLogger
import app.playlist.DrawerStateListener
import app.playlist.BackPressCallback
import app.playlist.CommonUtils as LogUtil
import app.playlist.TaskRunnable
import app.playlist.LyricsPlaylistTask
import app.playlist.PlaybackCallback
import app.playlist.PlaybackProgressTask
import app.playlist.PlayerClickListener
import app.playlist.PlayerUpdateRunnable
import app.playlist.ActionHandler
import app.playlist.SeekBarListener
import app.playlist.BackgroundJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.playlist2.LyricsCallback
import app.playlist2.PlayQueueItem
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import E1.MainBinding
import app.localmusic.LocalMusicFragment
import app.search.HomeFragment
import app.home.MeFragment
import app.home.MeFragmentAction
import app.music.notification.MusicNotification
import app.player.LastPlayManager
import app.player.MusicAnalysis
import app.player.MusicPlayer
import app.player.PlayButtonUpdater
import app.player.PlaybackSettingsListener
import app.player.PlayerViewUpdater
import app.player.PlaylistStore
import N1.ThemeSwitchListener
import app.player.ToggleClickListener
import R3.CommonUtils
import org.jaudiotagger.audio.AudioFileIO
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bm.ronglemini.R
import com.bm.ronglemini.lyricstool.LyricAnimationView
import com.bm.ronglemini.view.BottomPlayerView
import com.bm.ronglemini.view.PrettySwitch
import app.player.AppState
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.ArrayList
import app.util.DelayUtil
import org.json.JSONObject
import org.jaudiotagger.tag.FieldKey
import app.music2.SongUtils
import app.playlist.FullScreenHideListener
import app.playlist.FullScreenShowListener
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import okhttp3.Response

/**
 * 主活动
 * 管理音乐播放器、通知、标签页和播放器UI的主要功能
 */
class MainActivity : AppCompatActivity() {

    // ==================== 视图绑定 ====================
    lateinit var binding: MainBinding
    /**
     * Assigned in onCreate from the binding. isDrawerOpen checks only its END drawer, and it reads
     * an access before onCreate as closed because the lateinit exception is caught there.
     */
    lateinit var drawerLayout: DrawerLayout

    // ==================== Fragment实例 ====================
    var homeFragment: HomeFragment? = null
    /**
     * Created on the first showFragment(1) and reused afterwards; it stays null until that tab is
     * first opened.
     */
    var searchFragment: LocalMusicFragment? = null
    /**
     * Created on the first showFragment(2). Each later switch to that tab posts DispatchRunnable
     * with code 0 to its view, once the view exists.
     */
    var libraryFragment: MeFragment? = null

    // 底部播放器视图
    lateinit var bottomPlayerView: BottomPlayerView

    // 音乐播放器（全局单例）
    lateinit var musicPlayer: MusicPlayer

    /**
     * Holds a Map with "coverUrl", "songName" and "artistName" after playSongInfo or a restore
     * method runs. playPrevious and showFullScreenPlayer read it with a safe cast, so any other
     * value falls back to their default texts.
     */
    @JvmField
    var currentSongInfo: Any? = null // 使用Any类型以避免类型不匹配
    /**
     * A new instance is built in each onCreate, unlike the shared player. onDestroy deactivates
     * and releases its media session, so it cannot be reused after that.
     */
    lateinit var musicNotification: MusicNotification

    // 进度更新相关变量
    @JvmField
    var uiHandler: Handler? = null
    /**
     * onDestroy removes it from uiHandler, and only when both fields are non-null.
     */
    @JvmField
    var uiRunnable: PlaybackProgressTask? = null
    /**
     * startProgressUpdates sets it and returns early while it is true, so only one display loop is
     * posted at a time; onDestroy clears it.
     */
    @JvmField
    var isProgressUpdating = false

    @JvmField
    var isPendingRestore = false

    // 返回键监听器
    var backPressCallback: BackPressCallback? = null

    // 音乐播放状态
    @JvmField
    var isPlayerActive = false
    /**
     * True while the home tab's search UI is open. Together with isPlayerActive and the drawer
     * state it decides in updateBackPressState whether back presses are intercepted, and
     * hideSearchIfVisible resets it when the search container is already gone.
     */
    @JvmField
    var isSearching = false
    /**
     * Looked up once by initLyricView inside player_controls_container and then reused. onDestroy
     * empties it and sets it to null, so the next initLyricView call looks it up again.
     */
    @JvmField
    var lyricView : LyricAnimationView? = null // 全局歌词视图引用

    /** The 500 ms progress display loop (uiHandler/uiRunnable hold the 10 s position saver). */
    @JvmField
    var progressHandler: Handler? = null
    /**
     * startProgressUpdates creates a fresh PlaybackProgressTask(this, 1) each time it gets past
     * the isProgressUpdating guard.
     */
    @JvmField
    var progressRunnable: PlaybackProgressTask? = null

    /** The loading dialog of a backup query, while it runs. */
    var backupLoadingDialog: AlertDialog? = null

    companion object {

        /**
         * 设置播放器控制按钮的可用状态和透明度
         * @param view 包含播放器UI的视图
         * @param enabled 是否启用控件
         */
        @JvmStatic
        fun setControlsEnabled(view: View, enabled: Boolean) {
            // Any failure is logged and swallowed, which leaves every button already changed in
            // its new state.
            try {
                // 获取控制按钮
                val playPauseBtn = view.findViewById<ImageView>(R.id.btn_play_pause)
                val previousBtn = view.findViewById<ImageButton>(R.id.btn_previous)
                val nextBtn = view.findViewById<ImageButton>(R.id.btn_next)
                val shuffleBtn = view.findViewById<ImageButton>(R.id.btn_shuffle)
                val repeatBtn = view.findViewById<ImageButton>(R.id.btn_repeat)

                // 禁用/启用控件
                playPauseBtn?.isEnabled = enabled
                previousBtn?.isEnabled = enabled
                nextBtn?.isEnabled = enabled
                shuffleBtn?.isEnabled = enabled
                repeatBtn?.isEnabled = enabled

                // 视觉反馈 - 调整透明度
                val alpha = if (enabled) 1.0f else 0.5f
                // Disabled controls are dimmed to half opacity and enabled ones are shown fully
                // opaque. For example, enabled=false gives all five buttons alpha 0.5 and blocks
                // their clicks.
                playPauseBtn?.alpha = alpha
                previousBtn?.alpha = alpha
                nextBtn?.alpha = alpha
                shuffleBtn?.alpha = alpha
                repeatBtn?.alpha = alpha

                Log.d("MainActivity", "播放器控制按钮可用状态更新: $enabled")
            } catch (e: Exception) {
                LogUtil.logError("更新播放器控制按钮状态失败: ", e.message, "MainActivity", e)
            }
        }



        /**
         * 更新进度显示
         * 从播放器获取当前播放位置和总时长并更新UI
         */
        @JvmStatic
        fun updateProgressDisplay(activity: MainActivity) {
            // Does nothing unless isPlayerActive is true. showFullScreenPlayer sets that flag
            // before it calls this.
            if (!activity.isPlayerActive) return

            try {
                val current = activity.musicPlayer.getPosition()
                val total = activity.musicPlayer.getDuration()
                // A total of zero or less skips the update, so an unknown length never reaches
                // DelayUtil.updateProgress and cannot produce a division by zero there.
                if (total > 0) {
                    DelayUtil.updateProgress(activity, current, total)
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "更新进度失败: ${e.message}")
            }
        }

        /**
         * 根据歌曲来源获取播放URL
         * @param songId 歌曲ID
         * @param route 歌曲来源
         * @param callback 回调函数，接收播放URL
         */
        @JvmStatic
        fun fetchPlayUrl(songId: String, route: String, onUrl: (String?) -> Any?) {
            // Adapts the String callback to the Any? callback that MusicAnalysis takes. A non-null
            // result that is not a String makes this cast throw.
            val callback: (Any?) -> Any? = { onUrl(it as String?) }
            // Route "NetEase" goes to fetchCoolMeUrl, while "CoolMe" and every other route go to
            // fetchKuwoUrl. Each call passes null as the second argument, and the URL comes back
            // through the callback, not as a return value.
            when (route) {
                "CoolMe" -> MusicAnalysis.fetchKuwoUrl(songId, null, callback)
                "NetEase" -> MusicAnalysis.fetchCoolMeUrl(songId, null, callback)
                else -> MusicAnalysis.fetchKuwoUrl(songId, null, callback)
            }
        }

        /**
         * 根据歌曲来源获取封面URL
         * @param songId 歌曲ID
         * @param route 歌曲来源
         * @return 封面URL
         */
        @JvmStatic
        fun fetchCoverUrl(songId: String, route: String): String {
            // Only the exact string "NetEase" picks the NetEase cover lookup. Every other route,
            // including "Local", takes the Kuwo lookup, and the result is returned synchronously
            // on the caller's thread.
            return if (route == "NetEase") {
                Log.d("MainActivity", "使用NetEase获取封面")
                SongUtils.fetchNeteaseCoverUrl(songId)
            } else {
                Log.d("MainActivity", "使用CoolMe获取封面")
                SongUtils.fetchKuwoCoverUrl(songId)
            }
        }
    }

    /**
     * 初始化歌词视图
     */
    fun initLyricView() {
        // The lookup runs only while lyricView is null. After the first success, later calls do
        // nothing, so the player binding and the alignment are applied once per lyric view.
        if (lyricView == null) {
            val playerView = findViewById<android.view.View>(R.id.player_controls_container)
            if (playerView != null) {
                // The lyric view is searched for inside the player controls container, not in the
                // whole window.
                lyricView = playerView.findViewById(R.id.lyric_view)
                // Binds the lyric view to the object wrapped by the shared MusicPlayer. onCreate
                // rebuilds that object when it is missing.
                lyricView?.setPlayer(musicPlayer.player)
                
                // 设置歌词居中显示
                lyricView?.setLyricTextAlignment(2)
                
                Log.d("MainActivity", "歌词视图初始化完成，设置为居中显示")
            } else {
                // When the container is missing, the field stays null, so the next call, for
                // example from loadLyrics, tries again.
                Log.w("MainActivity", "播放器视图未找到，无法初始化歌词视图")
            }
        }
    }

    /**
     * 检查侧边栏是否打开
     */
    fun isDrawerOpen(): Boolean {
        return try {
            // Only the END-gravity drawer counts. A drawer on the start side would not enable
            // back-press handling.
            drawerLayout.isDrawerOpen(Gravity.END)
        } catch (e: Exception) {
            // Also covers drawerLayout not yet being assigned, which throws for a lateinit
            // property.
            false
        }
    }

    /**
     * 从本地存储加载播放列表
     * @return 播放列表
     */
    fun loadPlayList(): ArrayList<PlayQueueItem> {
        // Returns an empty list when playList.json is missing, has no "playList" key or fails to
        // parse. Entries added before a parse failure stay in the returned list.
        val playList = ArrayList<PlayQueueItem>()
        try {
            val cacheDir = filesDir.absolutePath
            val playListFile = File("$cacheDir/playList.json")
            
            if (!playListFile.exists()) {
                Log.d("MainActivity", "播放列表文件不存在")
                return playList
            }

            val jsonString = playListFile.readText()
            val jsonObject = JSONObject(jsonString)
            
            if (jsonObject.has("playList")) {
                val playListArray = jsonObject.getJSONArray("playList")
                for (i in 0 until playListArray.length()) {
                    val item = playListArray.getJSONObject(i)
                    // Missing fields get defaults. "No" falls back to the array position, so the
                    // entry at position 3 without "No" gets 3. The route defaults to "CoolMe" and
                    // the id to an empty string.
                    val playlistItem = PlayQueueItem(
                        item.optInt("No", i),
                        item.optString("id", ""),
                        item.optString("name", "未知歌曲"),
                        item.optString("artist", "未知艺术家"),
                        item.optString("route", "CoolMe")
                    )
                    playList.add(playlistItem)
                }
                 Log.d("MainActivity", "加载播放列表成功: ${playList.size} 首歌曲")
            }
        } catch (e: Exception) {
             LogUtil.logError("加载播放列表失败: ", e.message, "MainActivity", e)
        }
        return playList
    }
    
    // ==================== 生命周期方法 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set before any code below reads binding views such as
        // the container, the drawer or the player view.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        
        // 处理系统栏边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // After enableEdgeToEdge, the content is padded only at the top and bottom by the
            // system bar sizes, so it sits between the status and navigation bars. Side insets are
            // ignored.
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            // Returning the insets unconsumed lets the views below the container receive them as
            // well.
            insets
        }
        
        // The drawer listener attached next receives open and close events, which can then reach
        // updateBackPressState.
        drawerLayout = binding.drawerLayout as androidx.drawerlayout.widget.DrawerLayout
        drawerLayout.addDrawerListener(DrawerStateListener(this))

        // 设置侧边栏各项的监听器
        val drawerContent = binding.drawerLayout.getChildAt(1)
        // The settings rows live in the drawer's second child. A failure while wiring them is
        // logged under "DrawerManager", and onCreate carries on with the player setup.
        try {
            val cacheItem = drawerContent.findViewById<RelativeLayout>(R.id.item1)
            val cacheSwitch = drawerContent.findViewById<PrettySwitch>(R.id.switch_cache)
            // Each switch starts from its "app_data" preference. cache_while_play defaults to
            // true, and wifi_only and dark_mode default to false.
            cacheSwitch?.setChecked(
                getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("cache_while_play", true)
            )
            cacheSwitch?.setOnCheckedChangeListener(PlaybackSettingsListener(this, 0))
            // A tap on the whole row goes through ToggleClickListener with the switch and an
            // index. This is separate from the switch's own change listener, which receives the
            // resulting change.
            cacheItem?.setOnClickListener(ToggleClickListener(cacheSwitch, 0))

            val wifiItem = drawerContent.findViewById<RelativeLayout>(R.id.item2)
            val wifiSwitch = drawerContent.findViewById<PrettySwitch>(R.id.switch_wifi)
            wifiSwitch?.setChecked(
                getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("wifi_only", false)
            )
            wifiSwitch?.setOnCheckedChangeListener(PlaybackSettingsListener(this, 1))
            wifiItem?.setOnClickListener(ToggleClickListener(wifiSwitch, 1))

            // The rows without switches get PlayerClickListener codes 3 and 4 with the drawer
            // content, or ControlClickListener code 3.
            drawerContent.findViewById<RelativeLayout>(R.id.item3)
                ?.setOnClickListener(PlayerClickListener(this, drawerContent, 3))

            val darkModeItem = drawerContent.findViewById<RelativeLayout>(R.id.item4)
            val darkModeSwitch = drawerContent.findViewById<PrettySwitch>(R.id.switch_dark_mode)
            darkModeSwitch?.setChecked(
                getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("dark_mode", false)
            )
            // The dark-mode change goes through ThemeSwitchListener, which is given a
            // MeFragmentAction built around this same switch.
            val darkModeAction = MeFragmentAction(this, darkModeSwitch, 1)
            darkModeSwitch?.setOnCheckedChangeListener(ThemeSwitchListener(this, darkModeAction))
            darkModeItem?.setOnClickListener(ToggleClickListener(darkModeSwitch, 2))

            drawerContent.findViewById<RelativeLayout>(R.id.item5)
                ?.setOnClickListener(ControlClickListener(this, 3))

            drawerContent.findViewById<RelativeLayout>(R.id.item6)
                ?.setOnClickListener(PlayerClickListener(this, drawerContent, 4))
        } catch (e: Exception) {
            LogUtil.logError("设置侧边栏监听器失败: ", e.message, "DrawerManager", e)
        }

        bottomPlayerView = binding.playerView

        // 音乐播放器是全局单例，从单例取同一个实例
        var player = MusicPlayer.instance
        // Double-checked creation. The check outside the lock avoids locking once the instance
        // exists, and the check inside stops two concurrent callers from each building a player.
        if (player == null) {
            synchronized(MusicPlayer) {
                player = MusicPlayer.instance
                if (player == null) {
                    // The player is built on the application context, so the process-wide instance
                    // does not keep this activity alive.
                    player = MusicPlayer(applicationContext)
                    MusicPlayer.instance = player
                }
            }
        }
        // player is non-null on every path through the block above.
        musicPlayer = player!!
        // An earlier activity's onDestroy released the shared player: build its ExoPlayer again.
        if (musicPlayer.player == null) musicPlayer.initPlayer()

        musicNotification = MusicNotification(this)
        // The notification's listener uses MainActivityCallback code 4, and the mini player and
        // tab bar below use codes 2 and 3 of the same class.
        musicNotification.listener = MainActivityCallback(this, 4)

        // 设置播放器监听器
        musicPlayer.playStateListener = ActionDispatcher(1, this)
        // These listeners are reassigned on each onCreate. Because the player is shared, the most
        // recently created activity receives the play-state and completion events.
        musicPlayer.completionListener = PlaybackCallback(this, 0)

        // 初始化返回键监听器
        backPressCallback = BackPressCallback(0, this)
        // Registered with this activity as the lifecycle owner. updateBackPressState decides
        // whether it intercepts back presses.
        onBackPressedDispatcher.addCallback(this, backPressCallback!!)

        // Restores only the display of the last stored song: title, cover and lyrics. Nothing here
        // starts playback. A failure is logged and the rest of onCreate still runs.
        try {
            // 检查是否有上次播放的歌曲记录
            val playingInfo = readCurrentSong()
            // The index is only logged here; restoring uses the id and the route.
            val songId = playingInfo.first
            val songIndex = playingInfo.second
            val route = playingInfo.third
            
            // A record with no id or no route counts as no record, which is the case on a first
            // launch.
            if (songId != null && route != null) {
                Log.d("MainActivity", "发现上次播放记录: ID=$songId, Index=$songIndex, Route=$route")
                
                // 根据route类型进行不同的处理
                when (route) {
                    "Local" -> {
                        // 本地音乐：从文件读取标题和艺术家信息
                        restoreLocalSong(songId)
                    }
                    "CoolMe", "NetEase" -> {
                        // 在线音乐：读取存储的歌曲数据
                        restoreOnlineSong(songId, route)
                    }
                    else -> {
                        // 未知route类型，按在线音乐处理
                        restoreOnlineSong(songId, "CoolMe")
                    }
                }
            } else {
                Log.d("MainActivity", "没有找到上次播放记录")
            }
        } catch (e: Exception) {
            LogUtil.logError("检查上次播放记录失败: ", e.message, "MainActivity", e)
        }

        bottomPlayerView.setOnControlClickListener(MainActivityCallback(this, 2))

        // On recreation the fragment manager restores fragments by itself, so the home tab is
        // added only on a fresh start. The fragment fields are still null after recreation, and
        // the next showFragment creates new instances.
        if (savedInstanceState == null) {
            showFragment(0)
        }

        // 设置底部导航
        binding.tabNavigationBar.setOnTabSelectedListener(MainActivityCallback(this, 3))
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // Removes the pending position saver and progress task. Clearing the flag afterwards lets
        // a later startProgressUpdates post a fresh one.
        if (uiRunnable != null && uiHandler != null) {
            uiHandler!!.removeCallbacks(uiRunnable!!)
        }
        // The 500 ms display loop is removed from its own handler too, so neither loop runs
        // against this destroyed activity.
        progressRunnable?.let { progressHandler?.removeCallbacks(it) }
        
        // Cleared only after both removals, so a later startProgressUpdates on a new activity
        // posts a fresh loop.
        isProgressUpdating = false
        
        // 停止并清空歌词视图的播放器，重置歌词视图
        lyricView?.let { view ->
            view.player?.let { lyricPlayer ->
                lyricPlayer.stop()
                // The player bound to the lyric view is stopped, rewound to 0 and emptied of media
                // items before the shared player is released below.
                lyricPlayer.seekTo(0L)
                lyricPlayer.clearMediaItems()
            }
            view.playing = false
            view.currentIndex = 0
            // Removing the view's pending ticker keeps its handler from running updates after its
            // children are removed.
            view.handler.removeCallbacks(view.updateTicker)
            view.removeAllViews()
        }
        // Clearing the field makes the next initLyricView look the view up again.
        lyricView = null
        
        // 释放播放器
        musicPlayer.release()

        // 释放通知相关资源
        musicNotification.mediaSession.setActive(false)
        // The session is deactivated before it is released, so media controllers see it go
        // inactive.
        musicNotification.mediaSession.release()
        try {
            // Unregistering throws if the receiver was never registered or was already removed.
            // That exception is ignored so the notification is still cancelled.
            musicNotification.context.unregisterReceiver(musicNotification.mediaActionReceiver)
        } catch (e: Exception) {
        }
        musicNotification.cancelNotification()
        musicNotification.cancelNotification()
        
        Log.d("MainActivity", "Activity销毁，音乐播放器、歌词视图、播放位置更新和通知资源已释放")
    }

    override fun onResume() {
        super.onResume()
        // The search field loses focus and the keyboard is hidden on resume only while the
        // full-screen player is open.
        if (isPlayerActive) {
            clearSearchFocus()
        }
    }

    // ==================== 核心功能方法 ====================

    /**
     * 清除搜索框焦点并隐藏键盘
     */
    fun clearSearchFocus() {
        try {
            val homeFragment = this.homeFragment
            // Only the HomeFragment's view holds the search field, so nothing happens before the
            // home tab has been created.
            if (homeFragment is HomeFragment) {
                val view = homeFragment.view
                val searchContainer = view?.findViewById<View>(R.id.cv_search)
                val searchText = searchContainer?.findViewById<EditText>(R.id.cv_search_text)
                
                if (searchText != null) {
                    searchText.clearFocus()
                    // The keyboard is hidden by the search field's window token, and then again by
                    // whichever view now has focus, in case focus moved elsewhere.
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(searchText.windowToken, 0)
                    currentFocus?.let {
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                    Log.d("MainActivity", "已清除搜索框焦点并隐藏键盘")
                }
            }
        } catch (e: Exception) {
            LogUtil.logError("清除搜索框焦点失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 确保播放器已初始化并准备好
     */
    fun ensurePlayerReady() {
        // 如果不在主线程，切换到主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts itself to the UI thread and returns. The check then always runs on the main
            // thread, and a caller on another thread does not wait for it.
            runOnUiThread { ensurePlayerReady() }
            return
        }

        // isPlaying is called only as a probe. An exception from it is the signal to rebuild the
        // player.
        try {
            // 仅检查播放器状态
            musicPlayer.isPlaying()
        } catch (e: Exception) {
            Log.w("MainActivity", "播放器状态异常，尝试重新初始化: ${e.message}")
            try {
                // 尝试重新初始化播放器
                if (musicPlayer.player == null) {
                    // The player is rebuilt only when the wrapped object is gone. An exception
                    // while that object is present is logged and nothing is rebuilt.
                    musicPlayer.initPlayer()
                }
            } catch (e2: Exception) {
                LogUtil.logError("重新初始化播放器失败: ", e2.message, "MainActivity", e2)
            }
        }
    }

    /**
     * 播放下一首歌曲
     */
    fun playNext() {
        // The current index comes from the "current_playing" preferences written by playSongInfo.
        // "Next" is therefore relative to the last song started through playSongInfo, not to what
        // the player holds.
        try {
            Log.d("MainActivity", "准备播放下一首")

            // 读取当前播放记录
            val playingInfo = readCurrentSong()
            val currentSongId = playingInfo.first
            val currentSongIndex = playingInfo.second

            // The index is -1 for songs started outside the list, for example by
            // restoreLastPlayed, so "next" is refused until a song is started from the list.
            if (currentSongId == null || currentSongIndex < 0) {
                Log.w("MainActivity", "没有当前播放记录，无法播放下一首")
                return
            }

            // 获取播放列表路径
            val cacheDir = filesDir.absolutePath
            // The same playList.json that loadPlayList reads. Entries are matched by their "No"
            // field, not by their array position.
            val playListPath = "$cacheDir/playList.json"

            // 计算下一个序号
            var nextIndex: Int
            // Outside shuffle, the next index is the current one plus one with no wrap-around. For
            // example, on a 5-song list at index 4 the lookup for 5 returns null and playback does
            // not advance. In shuffle, a negative result from nextShuffleIndex ends the call.
            if (AppState.isShuffle(this)) {
                // 随机模式：随机选择下一首
                val playListSize = PlaylistStore.countEntries(playListPath)

                // nextShuffleIndex is given the current index and the number of entries counted in
                // the file. Its choice is looked up by "No" below, like the sequential case.
                nextIndex = AppState.nextShuffleIndex(this, currentSongIndex, playListSize)

                if (nextIndex < 0) {
                    Log.w("MainActivity", "随机播放：无可用歌曲")
                    return
                }
                Log.d("MainActivity", "随机播放模式: 当前序号=$currentSongIndex, 随机选择=$nextIndex, 总数=$playListSize")
            } else {
                // 循环模式：顺序播放
                nextIndex = currentSongIndex + 1
                Log.d("MainActivity", "循环播放模式: 当前序号=$currentSongIndex, 下一首=$nextIndex")
            }

            // 获取下一首歌曲信息
            val nextSong = PlaylistStore.findRecordByNo(playListPath, nextIndex)

            if (nextSong == null) {
                Log.w("MainActivity", "在播放列表中未找到序号为 $nextIndex 的歌曲，可能已经是最后一首")
                return
            }

            // The found record is a JSON-tree object. A missing field makes get return null, the
            // call then throws, and the outer catch logs the error and stops.
            val nextSongId = nextSong.get("id").getAsString()
            val nextSongName = nextSong.get("name").getAsString()
            val nextArtistName = nextSong.get("artist").getAsString()
            val nextSongRoute = nextSong.get("route").getAsString()

            // Local songs are built and played here on the calling thread. CoolMe songs and every
            // other route are each handed to a CoverThenPlayTask on a new thread, with different
            // constructor argument orders.
            Log.d("MainActivity", "找到下一首歌曲: $nextSongName - $nextArtistName, route: $nextSongRoute")

            // 根据route类型直接处理播放逻辑
            if (nextSongRoute == "Local") {
                // 本地歌曲：直接读取封面并播放
                var coverUrl = ""
                try {
                    // Local covers are looked up in cacheDir/.localCovers under the song id plus
                    // ".jpg". The folder is created if it is missing, and an absent file leaves
                    // coverUrl empty, so the default cover is used.
                    val localCoversDir = File(this.cacheDir, ".localCovers")
                    if (!localCoversDir.exists()) {
                        localCoversDir.mkdirs()
                    }

                    val coverPath = File(localCoversDir, "$nextSongId.jpg").absolutePath
                    val coverFile = File(coverPath)

                    if (coverFile.exists()) {
                        Log.d("MainActivity", "使用本地音乐封面: $coverPath")
                        coverUrl = coverPath
                    } else {
                        Log.d("MainActivity", "本地音乐封面不存在，使用默认")
                    }
                } catch (e: Exception) {
                    Log.e("MainActivity", "获取本地音乐封面异常: ${e.message}", e)
                }

                // 构造歌曲数据并调用playSongInfo
                val songData = JSONObject().apply {
                    put("songId", nextSongId)
                    put("coverUrl", coverUrl)
                    put("songName", nextSongName)
                    put("artistName", nextArtistName)
                    put("playUrl", "file://$nextSongId")
                    put("songIndex", nextIndex)
                    put("route", nextSongRoute)
                }.toString()

                // A non-empty playUrl makes playSongInfo start playback at once and skip the
                // route-based URL fetch.
                playSongInfo(songData)

                // markPlayed runs only in this Local branch, after playSongInfo, and only in shuffle.
                if (AppState.isShuffle(this)) {
                    AppState.markPlayed(this, nextIndex)
                }
            } else if (nextSongRoute == "CoolMe") {
                // CoolMe：在子线程获取播放链接
                Thread(
                    CoverThenPlayTask(
                        this@MainActivity,
                        nextSongId,
                        nextSongRoute,
                        nextIndex,
                        nextSongName,
                        nextArtistName
                    )
                ).start()
            } else {
                // 其他来源：在子线程获取播放链接
                Thread(
                    CoverThenPlayTask(
                        this@MainActivity,
                        nextSongId,
                        nextSongRoute,
                        nextSongName,
                        nextArtistName,
                        nextIndex,
                        3
                    )
                ).start()
            }
        } catch (e: Exception) {
            LogUtil.logError("播放下一首失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 播放上一首歌曲
     */
    fun playPrevious() {
        // Pausing first means playback stays paused even when the lookup below finds no previous
        // song and returns.
        try {
            // 如果当前正在播放，先暂停播放
            if (musicPlayer.isPlaying()) {
                Log.d("MainActivity", "切换上一首：暂停当前播放")
                musicPlayer.pause()
                
                // 立即更新播放器状态为暂停
                Handler(Looper.getMainLooper()).post(PlayButtonUpdater(this, false, 0))
                
                // 立即更新通知栏为暂停状态
                if (this::musicNotification.isInitialized && readCurrentSong().first != null) {
                    // 这里需要获取当前歌曲信息用于通知栏显示
                    val currentSongInfo = currentSongInfo as? Map<*, *>
                    // The default texts are used when currentSongInfo is not a Map, for example
                    // before any song has been shown.
                    val currentSongName = currentSongInfo?.get("songName") as? String ?: "未知歌曲"
                    val currentArtistName = currentSongInfo?.get("artistName") as? String ?: "未知艺术家"
                    val currentCoverUrl = currentSongInfo?.get("coverUrl") as? String ?: ""
                    
                    // The notification is refreshed only after it has been created and a current
                    // song is stored.
                    musicNotification.showNotification(
                        currentSongName,
                        currentArtistName,
                        currentCoverUrl,
                        false
                    )
                }
            }

            // 读取当前播放记录
            val playingInfo = readCurrentSong()
            val currentSongId = playingInfo.first
            val currentSongIndex = playingInfo.second

            if (currentSongId == null || currentSongIndex < 0) {
                Log.w("MainActivity", "没有当前播放记录，无法播放上一首")
                return
            }

            // There is no wrap-around at the start, and shuffle is not consulted here. Previous is
            // always the current index minus one, for example 3 goes to 2.
            if (currentSongIndex == 0) {
                Log.w("MainActivity", "已经是第一首歌曲，无法播放上一首")
                return
            }

            // 计算上一个的索引
            val previousIndex = currentSongIndex - 1
            Log.d("MainActivity", "尝试播放上一首: 当前序号=$currentSongIndex, 目标序号=$previousIndex")

            // 获取播放列表路径
            val cacheDir = filesDir.absolutePath
            // The same file and matching by "No" as playNext, so the neighbour is the entry whose
            // "No" is one lower.
            val playListPath = "$cacheDir/playList.json"

            // 获取上一首歌曲信息
            val previousSong = PlaylistStore.findRecordByNo(playListPath, previousIndex)

            if (previousSong == null) {
                Log.w("MainActivity", "在播放列表中未找到序号为 $previousIndex 的歌曲")
                return
            }

            val previousSongId = previousSong.get("id").getAsString()
            val previousSongName = previousSong.get("name").getAsString()
            val previousArtistName = previousSong.get("artist").getAsString()
            val previousSongRoute = previousSong.get("route").getAsString()

            // The same route split as playNext. Local songs are played directly, while CoolMe
            // songs and every other route each start a CoverThenPlayTask on a new thread, with
            // final arguments 0 and 1.
            Log.d("MainActivity", "找到上一首歌曲: $previousSongName - $previousArtistName, route: $previousSongRoute")

            // 根据route类型直接处理播放逻辑
            if (previousSongRoute == "Local") {
                // 本地歌曲：直接读取封面并播放
                var coverUrl = ""
                try {
                    val localCoversDir = File(this.cacheDir, ".localCovers")
                    if (!localCoversDir.exists()) {
                        localCoversDir.mkdirs()
                    }

                    val coverPath = File(localCoversDir, "$previousSongId.jpg").absolutePath
                    val coverFile = File(coverPath)

                    if (coverFile.exists()) {
                        Log.d("MainActivity", "使用本地音乐封面: $coverPath")
                        coverUrl = coverPath
                    } else {
                        Log.d("MainActivity", "本地音乐封面不存在，使用默认")
                    }
                } catch (e: Exception) {
                    Log.e("MainActivity", "获取本地音乐封面异常: ${e.message}", e)
                }

                // 构造歌曲数据并调用playSongInfo
                val songData = JSONObject().apply {
                    put("songId", previousSongId)
                    put("coverUrl", coverUrl)
                    put("songName", previousSongName)
                    put("artistName", previousArtistName)
                    put("playUrl", "file://$previousSongId")
                    put("songIndex", previousIndex)
                    put("route", previousSongRoute)
                }.toString()

                playSongInfo(songData)
            } else {
                // 在线歌曲：在子线程获取播放链接
                if (previousSongRoute == "CoolMe") {
                    Thread(
                        CoverThenPlayTask(
                            this@MainActivity,
                            previousSongId,
                            previousSongRoute,
                            previousSongName,
                            previousArtistName,
                            previousIndex,
                            0
                        )
                    ).start()
                } else {
                    Thread(
                        CoverThenPlayTask(
                            this@MainActivity,
                            previousSongId,
                            previousSongRoute,
                            previousSongName,
                            previousArtistName,
                            previousIndex,
                            1
                        )
                    ).start()
                }
            }
        } catch (e: Exception) {
            LogUtil.logError("播放上一首失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 重置进度显示为0
     */
    fun resetProgressView() {
        // The time texts and the seek bar belong to the full-screen player's container, so nothing
        // is reset while that player is closed.
        if (!isPlayerActive) return

        try {
            // 获取播放器控件容器
            val playerControlsContainer =
                findViewById<View>(R.id.player_controls_container)
            if (playerControlsContainer == null) return

            // 更新当前时间和剩余时间文本
            playerControlsContainer.findViewById<TextView>(R.id.currentTime)?.text =
                "00:00"
            playerControlsContainer.findViewById<TextView>(R.id.remainingTime)?.text =
                "00:00"

            // 更新进度条
            playerControlsContainer.findViewById<SeekBar>(R.id.seekBar)?.progress =
                0
        } catch (e: Exception) {
            Log.e("MainActivity", "重置进度显示失败: ${e.message}")
        }
    }

    /**
     * 设置播放器UI控件
     * @param playerControlsContainer 播放器控件容器
     */
    fun setupPlayerControls(playerControlsContainer: View) {
        // The full-screen player calls this each time it opens. setOnClickListener replaces the
        // earlier listener, so handlers do not pile up. Play/pause, repeat and shuffle get
        // PlayerClickListener codes 0 to 2, and previous, next and playlist get
        // ControlClickListener codes 0 to 2.
        try {
            // 播放/暂停按钮
            playerControlsContainer.findViewById<ImageView>(R.id.btn_play_pause)?.setOnClickListener(PlayerClickListener(this, playerControlsContainer, 0))

            // 上一首按钮
            playerControlsContainer.findViewById<ImageButton>(R.id.btn_previous)?.setOnClickListener(ControlClickListener(this, 0))

            // 下一首按钮
            playerControlsContainer.findViewById<ImageButton>(R.id.btn_next)?.setOnClickListener(ControlClickListener(this, 1))

            // 循环模式按钮
            playerControlsContainer.findViewById<ImageButton>(R.id.btn_repeat)?.setOnClickListener(PlayerClickListener(this, playerControlsContainer, 1))

            // 随机模式按钮
            playerControlsContainer.findViewById<ImageButton>(R.id.btn_shuffle)?.setOnClickListener(PlayerClickListener(this, playerControlsContainer, 2))

            // 播放列表按钮
            playerControlsContainer.findViewById<ImageButton>(R.id.btn_play_list)?.setOnClickListener(ControlClickListener(this, 2))

            // 更新播放模式按钮状态
            updateModeButtons(playerControlsContainer)

            // 进度条拖动
            playerControlsContainer.findViewById<SeekBar>(R.id.seekBar)?.setOnSeekBarChangeListener(SeekBarListener(this))

            Log.d("MainActivity", "播放器控制按钮点击事件设置完成")
        } catch (e: Exception) {
            LogUtil.logError("设置播放器控制按钮失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 更新播放模式按钮的外观
     * @param playerControlsContainer 播放器控件容器
     */
    fun updateModeButtons(playerControlsContainer: View) {
        try {
            val shuffleBtn = playerControlsContainer.findViewById<ImageButton>(R.id.btn_shuffle)
            val repeatBtn = playerControlsContainer.findViewById<ImageButton>(R.id.btn_repeat)
            
            val context = this
            // Only the stored value "shuffle" counts as shuffle. A missing key, a null value or
            // any other string, for example "random", highlights repeat.
            val playMode = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("play_mode", "repeat") ?: "repeat"
            
            if (playMode == "shuffle") {
                // 随机播放模式：随机按钮高亮，循环按钮低亮
                shuffleBtn?.setColorFilter(
                    ContextCompat.getColor(this, R.color.primary),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
                repeatBtn?.setColorFilter(
                    ContextCompat.getColor(this, R.color.textSecondary),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
                Log.d("MainActivity", "按钮UI更新：随机播放模式")
            } else {
                // 循环播放模式（默认）：循环按钮高亮，随机按钮低亮
                repeatBtn?.setColorFilter(
                    ContextCompat.getColor(this, R.color.primary),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
                shuffleBtn?.setColorFilter(
                    ContextCompat.getColor(this, R.color.textSecondary),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
                Log.d("MainActivity", "按钮UI更新：循环播放模式")
            }
        } catch (e: Exception) {
            LogUtil.logError("更新播放模式按钮UI失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 播放歌曲
     * 从歌曲信息JSON中提取详细信息并播放
     * @param songInfoJson 歌曲信息JSON字符串
     */
    fun playSongInfo(songInfoJson: String) {
        Log.d("MainActivity", "Received song info JSON: $songInfoJson")
        try {
            val songInfoObject = JSONObject(songInfoJson)
            // songId, coverUrl, songName, artistName and playUrl are required. getString throws
            // when any key is missing, and the whole call is then logged and abandoned. songIndex
            // defaults to -1 and route to "CoolMe".
            val songId = songInfoObject.getString("songId")
            var coverUrl = songInfoObject.getString("coverUrl")
            val songName = songInfoObject.getString("songName")
            val artistName = songInfoObject.getString("artistName")
            val playUrl = songInfoObject.getString("playUrl")
            val songIndex = songInfoObject.optInt("songIndex", -1)
            // The song is saved before any UI or playback work, so playNext and playPrevious see
            // this song as current even if a later step fails.
            val route = songInfoObject.optString("route", "CoolMe")

            // 保存当前播放歌曲
            saveCurrentSong(songIndex, songId, route)

            // 处理coverUrl
            coverUrl = when {
                // Both non-empty branches keep the value unchanged; only the log message tells a
                // local path from an http URL.
                coverUrl.isNotEmpty() && !coverUrl.startsWith("http") -> {
                    Log.d("MainActivity", "使用传入的本地封面路径: $coverUrl")
                    coverUrl
                }
                coverUrl.isNotEmpty() -> {
                    Log.d("MainActivity", "使用传入的封面URL: $coverUrl")
                    coverUrl
                }
                else -> ""
            }

            Log.d("MainActivity", "首次更新UI，封面URL: $coverUrl")
            // The mini player is updated first with whatever cover is already known, which may be
            // empty until CoverLoadTask finds one.
            runOnUiThread(PlayerUpdateRunnable(songName, artistName, this, coverUrl))


            // 如果coverUrl为空且不是本地音乐，则尝试获取封面URL
            if (coverUrl.isEmpty() && route != "Local") {
                // 在后台线程执行封面获取操作
                Thread(
                   CoverLoadTask(
                        this,
                        songId,
                        route,
                        songName,
                        artistName
                    )
                ).start()
            }

            // 记录当前歌曲信息
            currentSongInfo = mapOf(
                "coverUrl" to coverUrl,
                "songName" to songName,
                "artistName" to artistName
            )



            // 在线音乐写入播放记录列表(routeList.json)
            if (route != "Local") {
                // Online songs are added to routeList.json in the external "cache" files folder.
                // The records page registered in AppState, if any, is then refreshed on its own
                // activity's UI thread.
                val cacheFilesDir = getExternalFilesDir("cache")
                val routeListPath = File(cacheFilesDir, "routeList.json").absolutePath
                PlaylistStore.addRecord(
                    routeListPath,
                    songId,
                    songName,
                    artistName,
                    route
                )
                val meFragment = AppState.recordsPage
                if (meFragment != null) {
                    meFragment.activity?.runOnUiThread(
                        DispatchRunnable(
                            meFragment,
                            2
                        )
                    )
                }
            } else {
                Log.d("MainActivity", "本地音乐不写入播放记录列表(routeList.json)")
            }
            val tempCoverUrl = if (coverUrl.isEmpty()) "" else coverUrl
            // 根据playing状态设置播放视图
            if (isPlayerActive) {
                // 确保在主线程中更新UI
                Handler(Looper.getMainLooper()).post(
                    PlayerViewUpdater(
                        this,
                        songName,
                        artistName,
                        tempCoverUrl,
                        0
                    )
                )
                // 重置进度显示为0
                resetProgressView()
                // 启用进度条
                val playerControlsContainer =
                    findViewById<View>(R.id.player_controls_container)
                // Any new song started while the full-screen player is open re-enables its five
                // controls at full opacity.
                playerControlsContainer?.let { setControlsEnabled(it, true) }
            }
            // The full JSON string, not only the parsed fields, is handed to syncSongInfo together
            // with the route.
            CommonUtils.syncSongInfo(this, songInfoJson, route, ResultLogger(1))

            // When a URL is given, playback starts at once. Otherwise online songs wait for the
            // URL fetch, and Local songs play from their id used as a path.
            if (playUrl.isNotEmpty()) {
                // 播放URL已经存在
                Log.d("MainActivity", "开始播放音乐: $playUrl")
                ensurePlayerReady() // 确保播放器准备就绪
                musicPlayer.play(playUrl, false)
                // The mini player is set to the playing state right after play is issued, not from
                // a player callback.
                bottomPlayerView.setPlayState(1)
                Log.d("MainActivity", "立即更新底部播放器状态为播放中")
                // 确保在主线程中更新UI
                Handler(Looper.getMainLooper()).post(PlayButtonUpdater(this, true, 0))
                // 启动进度更新
                if (isPlayerActive) {
                    startProgressUpdates()
                }
                // 对于线上音乐，先确保封面下载完成，然后再发送通知
                if (route != "Local" && tempCoverUrl.isNotEmpty()) {
                    // For an online song with a cover, the notification waits for the
                    // ActionHandler passed to cacheCover. Local songs and online songs without a
                    // cover get the notification immediately.
                    Log.d("MainActivity", "开始异步下载封面，延迟发送通知")
                    // 异步下载封面，完成后发送通知
                    CommonUtils.cacheCover(
                        this,
                        songId,
                        tempCoverUrl,
                        route,
                        ActionHandler(
                            this,
                            songName,
                            artistName,
                            0
                        )
                    )
                }
                // 本地音乐直接发送通知
                else if (route == "Local") {
                    Log.d("MainActivity", "发送本地音乐通知")
                    musicNotification.showNotification(
                        songName,
                        artistName,
                        tempCoverUrl,
                        musicPlayer.isPlaying()
                    )
                }
                // 无封面时发送不带封面的通知
                else {
                    Log.d("MainActivity", "发送无封面通知")
                    musicNotification.showNotification(
                        songName,
                        artistName,
                        "",
                        musicPlayer.isPlaying()
                    )
                }
            } else {
                // On this path the URL arrives later through LyricsCallback, which is given the
                // route, the cover and the names.
                Log.d("MainActivity", "播放URL为空，根据route获取: $route")
                if (route != "Local") {
                    // A song with a cover gets its notification once the cover is cached, as in the
                    // branch above: OnlinePlayTask sends only the coverless one.
                    if (tempCoverUrl.isNotEmpty()) {
                        CommonUtils.cacheCover(this, songId, tempCoverUrl, route, ActionHandler(this, songName, artistName, 0))
                    }
                    // 根据来源获取播放链接
                    fetchPlayUrl(
                        songId,
                        route,
                        LyricsCallback(
                            this,
                            route,
                            tempCoverUrl,
                            songName,
                            artistName
                        )
                    )
                } else {
                    // 本地音乐，直接播放文件
                        val localPlayUrl = "file://$songId" // songId即文件路径
                        // The id doubles as the file path, so a Local song with an empty playUrl
                        // plays the same file that playNext would build.
                        Log.d("MainActivity", "播放本地音乐: $localPlayUrl")

                        ensurePlayerReady() // 确保播放器准备就绪
                        musicPlayer.play(localPlayUrl, false)
                        bottomPlayerView.setPlayState(1)
                        Log.d("MainActivity", "立即更新底部播放器状态为播放中（本地音乐）")
                        Handler(Looper.getMainLooper()).post(PlayButtonUpdater(this, true, 0))
                        // 启动进度更新
                        if (isPlayerActive) {
                            startProgressUpdates()
                        }

                        Log.d("MainActivity", "发送本地音乐通知（分支2）")
                        musicNotification.showNotification(
                            songName,
                            artistName,
                            tempCoverUrl,
                            musicPlayer.isPlaying()
                        )

                }
            }

            // 获取并显示歌词
            loadLyrics(songId, route)

            // 保存上次播放记录
            LastPlayManager.saveLastPlay(this, songId, songName, artistName, route, tempCoverUrl, 0L)

            // 在后台线程进行缓存操作
            if (playUrl.isNotEmpty() &&
                getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("cache_while_play", true)
            ) {
                // Caching runs only when a playUrl was given and cache_while_play is on, which is
                // the default. It runs on an IO coroutine, and the return skips the log below.
                CoroutineScope(Dispatchers.IO).launch(
                    block = BackgroundJob(this, playUrl, songId, route, null, 0)
                )
                return
            }
            // Also reached when playUrl is empty and caching is on; in that case nothing is
            // logged.
            if (!getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("cache_while_play", true)) {
                Log.d("MainActivity", "用户已关闭上次播放缓存功能，跳过缓存")
            }
        } catch (e: Exception) {
            LogUtil.logError("解析歌曲信息JSON失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 启动进度更新
     */
    fun startProgressUpdates() {
        // 如果已经在更新进度，则直接返回
        if (isProgressUpdating) {
            return
        }
        
        // 初始化Handler
        progressHandler = Handler(Looper.getMainLooper())
        // Only the first run is posted here; the 500 ms loop is kept going by the task.
        progressRunnable = PlaybackProgressTask(this, 1)
        // The flag is set before posting, so a second call made during the first run returns at
        // the check above.
        isProgressUpdating = true
        
        // 立即执行一次进度更新
        progressHandler!!.post(progressRunnable!!)
    }

    /**
     * 切换底部标签对应的Fragment
     * @param index 标签索引
     */
    fun showFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Leaving the home tab while a search is open closes the search first.
        if (isSearching && index != 0) {
            hideSearchIfVisible()
        }
        // All three fragments are hidden in the same transaction, and only the target is then
        // shown or added. Of the three, only the target is visible after the commit. Any index
        // other than 1 or 2 selects home.
        homeFragment?.let { transaction.hide(it) }
        searchFragment?.let { transaction.hide(it) }
        libraryFragment?.let { transaction.hide(it) }

        val targetFragment: Fragment? = when (index) {
            1 -> {
                // A missing fragment is created and added to the container; an existing one is
                // only shown, so its state is kept between switches.
                val existing = searchFragment
                if (existing == null) {
                    searchFragment = LocalMusicFragment()
                    transaction.add(binding.fragmentContainer.id, searchFragment!!)
                } else {
                    transaction.show(existing)
                }
                searchFragment
            }
            2 -> {
                val existing = libraryFragment
                if (existing == null) {
                    libraryFragment = MeFragment()
                    transaction.add(binding.fragmentContainer.id, libraryFragment!!)
                } else {
                    transaction.show(existing)
                }
                libraryFragment
            }
            else -> {
                val existing = homeFragment
                if (existing == null) {
                    homeFragment = HomeFragment()
                    transaction.add(binding.fragmentContainer.id, homeFragment!!)
                } else {
                    transaction.show(existing)
                }
                homeFragment
            }
        }
        // commit runs asynchronously. A fragment added just now has no view yet, so the posts
        // below are skipped for it the first time.
        transaction.commit()

        if (index != 0) {
            if (index == 2 && targetFragment is MeFragment) {
                targetFragment.view?.post(DispatchRunnable(targetFragment, 0))
            }
        } else if (targetFragment != null) {
            // Switching to home posts TaskRunnable with this activity to the home fragment's view.
            targetFragment.view?.post(TaskRunnable(targetFragment, this))
        }
    }

    /**
     * 根据播放器、搜索界面和侧边栏状态更新返回键监听器
     */
    fun updateBackPressState() {
        // Back presses are intercepted while the full-screen player, the search or the END drawer
        // is open. With only the drawer open the callback is enabled; with none open it is
        // disabled and the system handles back.
        val enabled = isPlayerActive || isSearching || isDrawerOpen()
        backPressCallback?.isEnabled = enabled
        Log.d("MainActivity", "返回键监听器状态: $enabled (播放器:$isPlayerActive, 搜索:$isSearching)")
    }

    /**
     * 如果搜索界面可见则隐藏，否则重置搜索状态
     */
    fun hideSearchIfVisible() {
        // A visible search is closed by clicking its close button, so the search UI's own handler
        // does the cleanup. When the container is already hidden but isSearching is still true,
        // the flag is reset here.
        val fragment: Fragment? = homeFragment
        if (fragment != null) {
            val searchContainer = fragment.view?.findViewById<View>(R.id.cv_search)
            if (searchContainer != null && searchContainer.visibility == View.VISIBLE) {
                Log.d("MainActivity", "检测到搜索界面可见，正在隐藏...")
                // 点击搜索界面中的按钮以隐藏搜索界面
                searchContainer.findViewById<View>(R.id.search_close)?.performClick()
            } else if (isSearching) {
                Log.d("MainActivity", "搜索界面状态不一致，重置状态")
                isSearching = false
                updateBackPressState()
            }
        } else if (isSearching) {
            Log.d("MainActivity", "HomeFragment不存在，重置搜索状态")
            isSearching = false
            updateBackPressState()
        }
    }

    /**
     * 保存当前播放歌曲信息到本地存储
     * @param index 歌曲索引
     * @param songId 歌曲ID
     * @param route 歌曲来源
     */
    fun saveCurrentSong(index: Int, songId: String, route: String) {
        try {
            // Saved with apply, which writes to disk in the background while readCurrentSong sees
            // the new values at once. The timestamp is stored but readCurrentSong does not return
            // it.
            val sharedPreferences = getSharedPreferences("current_playing", Context.MODE_PRIVATE)
            sharedPreferences.edit().apply {
                putString("song_id", songId)
                putInt("song_index", index)
                putString("route", route)
                putLong("timestamp", System.currentTimeMillis())
                apply()
            }
            Log.d("MainActivity", "已保存当前播放歌曲: ID=$songId, Index=$index, Route=$route")
        } catch (e: Exception) {
            LogUtil.logError("保存当前播放歌曲失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 从本地存储读取当前播放歌曲信息
     * @return Triple<songId, index, route> 或 (null, -1, null)
     */
    fun readCurrentSong(): Triple<String?, Int, String?> {
        // Missing keys give (null, -1, null), the same as a failure, so callers check both the id
        // and the index.
        return try {
            val sharedPreferences = getSharedPreferences("current_playing", Context.MODE_PRIVATE)
            val songId = sharedPreferences.getString("song_id", null)
            val index = sharedPreferences.getInt("song_index", -1)
            val route = sharedPreferences.getString("route", null)
            Triple(songId, index, route)
        } catch (e: Exception) {
            Log.e("MainActivity", "获取当前播放歌曲失败: ${e.message}", e)
            Triple(null, -1, null)
        }
    }

    /**
     * 恢复本地音乐信息
     * @param songId 歌曲ID
     */
    fun restoreLocalSong(songId: String) {
        try {
            // For Local songs the id is the file path. A missing file skips the restore entirely
            // and leaves the UI as it was.
            val file = java.io.File(songId)
            if (!file.exists()) {
                Log.w("MainActivity", "本地音乐文件不存在: $songId")
                return
            }

            val fallbackName = file.nameWithoutExtension
            var artistName = "本地音乐"
            var name = fallbackName
            try {
                // Tag values are used only when they are not blank. A tag with no title falls back
                // to the file name, and a tag with no artist gives "未知艺术家". Without a readable tag
                // the artist stays "本地音乐".
                val audioFile = AudioFileIO.read(file)
                audioFile.tag?.let { tag ->
                    val title = tag.getFirst(FieldKey.TITLE)
                        ?.takeIf { it.isNotBlank() }
                    val artist = tag.getFirst(FieldKey.ARTIST)
                        ?.takeIf { it.isNotBlank() }
                    name = title ?: fallbackName
                    artistName = artist ?: "未知艺术家"
                }
            } catch (e: Exception) {
                Log.w("MainActivity", "读取音频元数据失败，使用文件名: ${e.message}")
            }
            // Only this restore adds the suffix. For example, "song.mp3" with no title tag is
            // shown as "song (Local)".
            val songName = "$name (Local)"

            // 检查本地封面
            var coverUrl = ""
            try {
                val localCoversDir = java.io.File(cacheDir, ".localCovers")
                if (!localCoversDir.exists()) {
                    localCoversDir.mkdirs()
                }
                val coverPath = java.io.File(localCoversDir, "$songId.jpg").absolutePath
                val coverFile = java.io.File(coverPath)
                if (coverFile.exists()) {
                    coverUrl = coverPath
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "获取本地封面失败: ${e.message}", e)
            }

            // The restore stops at the display. currentSongInfo is set so the full-screen player
            // can show it later, but nothing is loaded into the player.
            Log.d("MainActivity", "恢复本地音乐信息: $songName - $artistName")

            // 更新UI
            runOnUiThread(PlayerUpdateRunnable(songName, artistName, this, coverUrl))

            // 更新当前歌曲信息
            currentSongInfo = mapOf(
                "coverUrl" to coverUrl,
                "songName" to songName,
                "artistName" to artistName
            )

            // 如果播放器已准备就绪，更新视图
            if (isPlayerActive) {
                Handler(Looper.getMainLooper()).post(
                    PlayerViewUpdater(
                        this,
                        songName,
                        artistName,
                        coverUrl,
                        0
                    )
                )
            }

            // 加载歌词
            loadLyrics(songId, "Local")

            Log.d("MainActivity", "本地音乐信息恢复完成")
        } catch (e: Exception) {
            LogUtil.logError("恢复本地音乐信息失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 恢复在线音乐信息
     * @param songId 歌曲ID
     * @param route 歌曲来源
     */
    fun restoreOnlineSong(songId: String, route: String) {
        try {
            // Reads the JSON stored earlier for this id and route. Missing fields become empty
            // strings, so a partial record still restores, with blank texts.
            val songInfoJson = CommonUtils.getStoredSongInfo(this, songId, route)
            if (songInfoJson != null) {
                try {
                    val jsonObject = JSONObject(songInfoJson)
                    val coverUrl = jsonObject.optString("coverUrl", "")
                    val songName = jsonObject.optString("songName", "")
                    val artistName = jsonObject.optString("artistName", "")

                    Log.d("MainActivity", "恢复在线音乐信息: $songName - $artistName")

                    // 更新UI
                    runOnUiThread(PlayerUpdateRunnable(songName, artistName, this, coverUrl))

                    // 更新当前歌曲信息
                    currentSongInfo = mapOf(
                        "coverUrl" to coverUrl,
                        "songName" to songName,
                        "artistName" to artistName
                    )

                    // 如果播放器已准备就绪，更新视图
                    if (isPlayerActive) {
                        Handler(Looper.getMainLooper()).post(
                            PlayerViewUpdater(
                                this,
                                songName,
                                artistName,
                                coverUrl,
                                0
                            )
                        )
                    }

                    // 加载歌词
                    loadLyrics(songId, route)
                    
                    Log.d("MainActivity", "在线音乐信息恢复完成")
                } catch (e: Exception) {
                    Log.e("MainActivity", "解析存储的歌曲数据失败: ${e.message}", e)
                }
            } else {
                Log.w("MainActivity", "未找到歌曲ID为 $songId 的存储数据")
            }
        } catch (e: Exception) {
            LogUtil.logError("恢复在线音乐信息失败: ", e.message, "MainActivity", e)
        }
    }

    /**
     * 检查并恢复上次播放
     */
    fun restoreLastPlayed() {
        try {
            // 检查用户是否开启了上次播放缓存功能
            val sharedPreferences = getSharedPreferences("app_data", Context.MODE_PRIVATE)

            // The same cache_while_play switch that controls caching in playSongInfo also gates
            // this restore, because the restore plays only from the cached file.
            val isCacheEnabled = sharedPreferences.getBoolean("cache_while_play", true)

            if (!isCacheEnabled) {
                Log.d("MainActivity", "用户已关闭上次播放缓存功能")
                // 显示禁用提示
                val toastInflater = LayoutInflater.from(this)
                // Each failure shows the same custom toast layout with its own text, 200 px above
                // the bottom centre, and then returns.
                val customView = toastInflater.inflate(R.layout.custom_toast, null)
                val toastTextView = customView.findViewById<TextView>(R.id.custom_toast_text)!!
                val customToast = Toast(this)
                toastTextView.text = "上次播放缓存已关闭"

                val toastIcon = customView.findViewById<ImageView>(R.id.custom_toast_icon)!!
                toastIcon.setImageResource(R.drawable.fullscreen_exit)

                customToast.duration = Toast.LENGTH_SHORT
                customToast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
                customToast.view = customView
                customToast.show()
                return
            }

            // 获取上次播放数据
            val lastPlay = LastPlayManager.getLastPlay(this)

            if (lastPlay == null) {
                Log.d("MainActivity", "没有上次播放记录")
                // 显示无数据提示
                val toastInflater = LayoutInflater.from(this)
                val customView = toastInflater.inflate(R.layout.custom_toast, null)
                val toastTextView = customView.findViewById<TextView>(R.id.custom_toast_text)!!
                val customToast = Toast(this)
                toastTextView.text = "没有可播放的歌曲"

                val toastIcon = customView.findViewById<ImageView>(R.id.custom_toast_icon)!!
                toastIcon.setImageResource(R.drawable.fullscreen_exit)

                customToast.duration = Toast.LENGTH_SHORT
                customToast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
                customToast.view = customView
                customToast.show()
                return
            }

            val songName = lastPlay.songName
            val artistName = lastPlay.artistName

            // 检查本地缓存文件是否存在
            val audioCachePath = LastPlayManager.getCachedAudioPath(this)
            // Only a cached file is played. When the cache path is missing, the user is asked to
            // play the song again, and no online fetch is made.
            if (audioCachePath == null) {
                Log.w("MainActivity", "上次播放的歌曲缓存文件不存在")
                // 显示文件不存在提示
                val toastInflater = LayoutInflater.from(this)
                val customView = toastInflater.inflate(R.layout.custom_toast, null)
                val toastTextView = customView.findViewById<TextView>(R.id.custom_toast_text)!!
                val customToast = Toast(this)
                toastTextView.text = "歌曲缓存不存在，请重新播放"

                val toastIcon = customView.findViewById<ImageView>(R.id.custom_toast_icon)!!
                toastIcon.setImageResource(R.drawable.fullscreen_exit)

                customToast.duration = Toast.LENGTH_SHORT
                customToast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
                customToast.view = customView
                customToast.show()
                return
            }

            Log.d("MainActivity", "恢复上次播放: $songName - $artistName")
            Log.d("MainActivity", "使用缓存文件: $audioCachePath")

            // 使用本地缓存文件播放
            val localPlayUrl = "file://$audioCachePath"

            // 创建播放数据
            val songData = JSONObject().apply {
                // Because the cached file is passed as playUrl, playSongInfo plays it immediately.
                // A saved position greater than zero is then restored by TaskRunnable, posted 1000
                // ms later as a fixed wait, not on a readiness event.
                put("songId", lastPlay.songId)
                put("songName", songName)
                put("artistName", artistName)
                put("route", lastPlay.route)
                put("playUrl", localPlayUrl)  // 使用本地缓存文件
                put("coverUrl", lastPlay.coverUrl)
                // An index of -1 makes playNext and playPrevious refuse until a song is started
                // from the list.
                put("songIndex", -1)  // 不需要真实序号
            }.toString()

            // 播放歌曲
            playSongInfo(songData)

            // 恢复播放进度
            if (lastPlay.currentPosition > 0) {
                // 延迟一下再跳转，确保歌曲已经加载
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, lastPlay, 1), 1000)
            }

        } catch (e: Exception) {
            Log.e("MainActivity", "恢复上次播放失败: ${e.message}", e)

            val toastInflater = LayoutInflater.from(this)
            val customView = toastInflater.inflate(R.layout.custom_toast, null)
            val toastTextView = customView.findViewById<TextView>(R.id.custom_toast_text)!!
            toastTextView.text = "播放失败"

            val toastIcon = customView.findViewById<ImageView>(R.id.custom_toast_icon)!!
            toastIcon.setImageResource(R.drawable.fullscreen_exit)

            val customToast = Toast(this)
            customToast.duration = Toast.LENGTH_SHORT
            // The error toast is shown through LogUtil.showToastAt with the same position and
            // layout as the other toasts.
            LogUtil.showToastAt(customToast, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200, customView)
        }
    }

    /**
     * Opens the full-screen player over the tabs (the mini player's content tap): wires its
     * controls and lyric view, fills in the current song, and slides it up.
     */
    fun showFullScreenPlayer() {
        // Both views must exist, otherwise nothing changes, not even isPlayerActive.
        val playerView = findViewById<View>(R.id.toggle_player_btn) ?: return
        val playerControlsContainer = findViewById<View>(R.id.player_controls_container) ?: return
        // Set before the calls below, because updateProgressDisplay returns early while the flag
        // is false and playSongInfo checks it for its player-view updates.
        isPlayerActive = true
        setupPlayerControls(playerControlsContainer)
        initLyricView()
        val info = currentSongInfo as? Map<*, *>
        if (info != null) {
            Handler(Looper.getMainLooper()).post(
                PlayerViewUpdater(this, info["songName"] as? String ?: "", info["artistName"] as? String ?: "", info["coverUrl"] as? String ?: "", 0)
            )
        }
        // The play button is set from the player's current state, so opening the player while
        // paused shows the paused icon.
        Handler(Looper.getMainLooper()).post(PlayButtonUpdater(this, musicPlayer.isPlaying(), 0))
        playerView.visibility = View.VISIBLE
        // Slides up from one full own height below (Y of 1.0 of itself) to its resting place over
        // 300 ms.
        val slideUp = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        slideUp.duration = 300
        slideUp.setAnimationListener(FullScreenShowListener())
        playerView.startAnimation(slideUp)
        // One call draws the current position even when paused. The looping updates below start
        // only while audio is playing.
        updateProgressDisplay(this)
        if (musicPlayer.isPlaying()) {
            startProgressUpdates()
        }
        // Must follow the isPlayerActive change, so that back presses are intercepted while the
        // player is open.
        updateBackPressState()
    }

    /** Slides the full-screen player down; FullScreenHideListener hides it at the end. */
    fun hideFullScreenPlayer() {
        // isPlayerActive is not changed here. FullScreenHideListener receives the view and this
        // activity for the end of the slide.
        val playerView = findViewById<View>(R.id.toggle_player_btn) ?: return
        val slideDown = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )
        slideDown.duration = 300
        slideDown.setAnimationListener(FullScreenHideListener(playerView, this))
        playerView.startAnimation(slideDown)
    }

    /** A backup query started (queryBackup): shows a loading dialog until its answer arrives. */
    fun showBackupLoading() {
        // Dismissing the previous dialog first means at most one loading dialog is tracked.
        // setCancelable(false) keeps it on screen until an answer or a failure dismisses it.
        backupLoadingDialog?.dismiss()
        backupLoadingDialog = AlertDialog.Builder(this)
            .setMessage("正在查询备份...")
            .setCancelable(false)
            .show()
    }

    /** A backup query's answer: offers the parts of the backup to import, or tells why not. */
    fun onBackupQueried(response: Response, body: String) {
        backupLoadingDialog?.dismiss()
        backupLoadingDialog = null
        // The response and body are handed to CoverSuspendLambda, whose invokeSuspend is called
        // directly on the calling thread with Unit.
        app.playlist2.CoverSuspendLambda(response, body, this, null).invokeSuspend(Unit)
    }

    /** A backup query that failed before an answer arrived. */
    fun onBackupQueryFailed(e: Exception) {
        backupLoadingDialog?.dismiss()
        backupLoadingDialog = null
        Toast.makeText(this, "查询备份失败: ${e.message}", Toast.LENGTH_SHORT).show()
    }

    /**
     * 加载并显示歌词
     */
    fun loadLyrics(songId: String, route: String) {
        // Cache first: CoolMe and NetEase lyrics are looked up as <songId>.lrc in .coolMeLrc or
        // .netEaseLrc under cacheDir. A hit is loaded on the UI thread; a miss shows a waiting
        // message and fetches the lyrics in a coroutine on the Main dispatcher.
        Log.d("MainActivity", "开始获取歌词，songId: $songId, route: $route")
        
        // 其他来源（如本地音乐）不支持歌词获取，直接显示提示
        if (route != "CoolMe" && route != "NetEase") {
            // Every other route, including "Local", gets the failure message at once, with no
            // cache lookup or fetch.
            Log.d("MainActivity", "路由 $route 不支持歌词获取，跳过")
            initLyricView()
            lyricView?.showMessage("Failed to retrieve lyrics")
            return
        }
        
        // 第一优先级：检查本地缓存
        var localLyricPath: String? = null
        if (route == "CoolMe") {
            val lyricFile = File(File(cacheDir, ".coolMeLrc"), "$songId.lrc")
            localLyricPath = if (lyricFile.exists()) lyricFile.absolutePath else null
        } else if (route == "NetEase") {
            val lyricFile = File(File(cacheDir, ".netEaseLrc"), "$songId.lrc")
            localLyricPath = if (lyricFile.exists()) lyricFile.absolutePath else null
        }
        
        if (localLyricPath != null) {
            // 第二优先级：本地缓存存在，直接加载
            Log.d("MainActivity", "使用本地缓存歌词: $localLyricPath")
            // TaskRunnable code 0 receives the cached file path and runs on the UI thread.
            runOnUiThread(TaskRunnable(this, localLyricPath, 0))
        } else {
            // 第三优先级：本地缓存不存在，开始异步获取
            initLyricView()
            // initLyricView runs first, so the message appears only when the lyric view could be
            // found. A null view just skips it.
            lyricView?.showMessage("歌词正在获取中...")
            
            // 在主线程协程中异步获取歌词
            CoroutineScope(Dispatchers.Main).launch(
                block = LyricsPlaylistTask(route, this, songId, null)
            )
        }
    }
}
