/*
 * Runs the home screen: styles the title, wires a search bar whose listeners all call back into
 * this fragment, and sends keyword searches over HTTP. startSearch clears the in-memory playlist,
 * reads the saved route from the "app_data" preferences, and then sends one of two form POSTs.
 * searchCoolMe sends a single request. searchNetEase sends a paged request whose state is kept in
 * pageIndex, currentQuery, hasMore and isLoading. Requests are queued with OkHttp's enqueue, so
 * answers arrive off the main thread, and UI follow-ups such as showSearchError are posted back
 * with runOnUiThread. restoreSearchList and onPlaylistUpdated move PlaylistStore to and from
 * searchList.json in the app's files directory.
 */
package app.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.EndActionRunnable
import app.api.CoolMeApi
import app.api.NetEaseApi
import app.common.IndexedRunnable
import app.music2.SongUtils
import app.net.ResponseCallback
import app.player.HttpClientHolder
import app.player.PlaylistStore
import app.playlist.ActionClickListener
import app.playlist.ActionClickListener2
import app.playlist.ActionDispatcher
import app.playlist.ClickHandler
import app.playlist.CommonUtils
import app.playlist2.MultiTypeAdapter
import app.playlist2.SongAdapter
import app.view.ViewEndAction
import com.bm.ronglemini.R
import com.bm.ronglemini.activity.MainActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.net.URL
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import app.search.HomeClickAction

/**
 * 首页Fragment，负责搜索栏动画与路由切换。
 */
class HomeFragment() : Fragment(R.layout.fragment_home) {
    /**
     * Adapter for the suggestion list. It stays null until onViewCreated builds it and attaches it
     * to the result RecyclerView.
     */
    @JvmField
    var searchAdapter: MultiTypeAdapter? = null

    @JvmField
    var keywordCache: String? = null

    /**
     * Built in onViewCreated over an empty list with its three listeners, and kept only in this
     * field.
     */
    @JvmField
    var songAdapter: SongAdapter? = null

    @JvmField
    var loadingView: View? = null

    /**
     * Guard against overlapping paged requests. searchNetEase sets it, and startSearch sets it
     * false before the first page.
     */
    @JvmField
    var isLoading = false

    /**
     * Zero-based page number. searchNetEase turns it into an item offset of pageIndex * 15, so
     * page 2 starts at result 30.
     */
    @JvmField
    var pageIndex = 0

    @JvmField
    val primarySource = lazy(SourceFactory(0))

    /**
     * Only read in searchCoolMe, which forces it and casts the value to CoolMeApi. A value of
     * another type would throw ClassCastException there.
     */
    val coolMeSource = lazy(SourceFactory(1))

    val neteaseSource = lazy(SourceFactory(2))

    /**
     * Keyword of the paged search. startSearch stores it only when it takes the paged route.
     */
    @JvmField
    var currentQuery: String = ""

    /**
     * startSearch clears it for every search and sets it true again only before the first paged
     * request.
     */
    @JvmField
    var hasMore = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.app_title)
        val styledTitle = SpannableString("Rongle Mini")
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.primary)
        val miniTagColor = ContextCompat.getColor(requireContext(), R.color.accent)
        // The first word starts at index 0, so its span covers 0..6. The second word starts at 7,
        // so its span covers 7..11. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        val rongleIndex = "Rongle Mini".indexOf("Rongle")
        styledTitle.setSpan(ForegroundColorSpan(primaryColor), rongleIndex, rongleIndex + 6, 33)
        val miniIndex = "Rongle Mini".indexOf("Mini")
        styledTitle.setSpan(ForegroundColorSpan(miniTagColor), miniIndex, miniIndex + 4, 33)
        titleView.setText(styledTitle)
        Log.d("HomeFragment", "应用标题颜色设置完成: Rongle(color0) Mini(color1)")

        // The overlay and the paste button share SearchClickListener. Mode 0 only opens the bar,
        // while mode 1 also pastes the clipboard.
        val searchOverlay = view.findViewById<View>(R.id.search_entry)
        val searchBar = view.findViewById<View>(R.id.cv_search)

        val inputEdit = searchBar.findViewById<EditText>(R.id.cv_search_text)
        val resultRv = searchBar.findViewById<RecyclerView>(R.id.recycler_search_result)
        val clearSearchBtn = searchBar.findViewById<ImageView>(R.id.iv_clear)
        val searchHistoryView = searchBar.findViewById<View>(R.id.search_history_layout)
        val historyChips = searchBar.findViewById<ChipGroup>(R.id.chip_group_history)
        val historyTitleView = searchBar.findViewById<View>(R.id.history_title)
        val clearHistoryBtn = searchBar.findViewById<View>(R.id.tv_clear_history)
        val loadingIndicator = searchBar.findViewById<View>(R.id.loading_view)

        val searchButton = view.findViewById<View>(R.id.sound_source_button)
        val pasteButton = view.findViewById<View>(R.id.paste_button)
        // The loading indicator, faded in while a search runs.
        loadingView = loadingIndicator
        searchOverlay.setOnClickListener(
            SearchClickListener(
                this,
                searchBar,
                inputEdit,
                searchHistoryView,
                historyChips,
                historyTitleView,
                resultRv,
                0
            )
        )
        pasteButton.setOnClickListener(
            SearchClickListener(
                this,
                searchBar,
                inputEdit,
                searchHistoryView,
                historyChips,
                historyTitleView,
                resultRv,
                1
            )
        )
        searchButton.setOnClickListener(
            ActionClickListener2(
                2,
                this
            )
        )

        val closeBtn = searchBar.findViewById<ImageView>(R.id.search_close)
        closeBtn.setOnClickListener(
            ActionClickListener(
                this,
                searchBar,
                10
            )
        )

        // Both adapters start on empty lists. Only searchAdapter is attached to a view here.
        requireContext().also { context: Context ->
            resultRv.setLayoutManager(LinearLayoutManager(context))
            val adapterSource: List<Any?> = java.util.ArrayList<Any?>()
            val suggestionClickListener = SelectionHandler(
                this,
                loadingIndicator,
                inputEdit,
                historyChips
            )
            searchAdapter = MultiTypeAdapter(
                adapterSource,
                suggestionClickListener,
                1
            )
            resultRv.setAdapter(searchAdapter)

            val songSource = java.util.ArrayList<Any?>()
            val songItemClickListener = ActionDispatcher(
                2,
                this
            )
            val songPlayListener = HomeClickAction(0)
            val songDeleteListener = HomeClickAction(1)
            songAdapter = SongAdapter(
                songSource,
                songItemClickListener,
                songPlayListener,
                songDeleteListener
            )
        }

        // The watcher gets the same five views that updateSearchVisibility takes, plus the clear
        // button.
        inputEdit.addTextChangedListener(
            SearchTextWatcher(
                clearSearchBtn,
                this,
                inputEdit,
                searchHistoryView,
                historyChips,
                historyTitleView,
                resultRv
            )
        )
        clearSearchBtn.setOnClickListener(
            ActionClickListener2(
                1,
                inputEdit
            )
        )
        clearHistoryBtn.setOnClickListener(
            ClearHistoryClickListener(
                this,
                historyChips,
                inputEdit,
                searchHistoryView,
                historyTitleView,
                resultRv
            )
        )
        // The keyboard action listener gets the loading indicator and history chips as well as the
        // input.
        inputEdit.setOnEditorActionListener(
            SearchEditorActionListener(
                this,
                loadingIndicator,
                inputEdit,
                historyChips
            )
        )
    }

    /**
     * Hides the keyboard from whichever view holds focus in the activity, and falls back to the
     * search input when nothing is focused. With no focused view and no fragment view, it does
     * nothing.
     */
    fun hideKeyboard() {
        val activity: Activity? = this.activity
        var focusedView = activity?.currentFocus
        if (focusedView == null) {
            val rootView = this.view
            if (rootView != null) {
                focusedView = rootView.findViewById(R.id.cv_search_text)
            }
        }
        if (focusedView != null) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * Rebuilds the chips from scratch on each call. removeAllViews runs first, so repeated calls
     * never stack duplicate chips.
     */
    fun showHistoryChips(chipGroup: ChipGroup, inputEdit: EditText) {
        val context = chipGroup.context
        val historyList: List<String?> = SongUtils.loadSearchHistory(context)
        chipGroup.removeAllViews()
        for (historyText in historyList) {
            val chip = Chip(context, null as AttributeSet?)
            chip.setText(historyText)
            chip.setCloseIconVisible(false)
            chip.setCheckable(false)
            chip.setClickable(true)
            chip.setChipStrokeWidth(0.0f)
            // The radius is 25 dp converted to pixels, so on a screen with density 3 it is 75 px.
            chip.setChipCornerRadius(25.0f * chip.getResources().getDisplayMetrics().density)
            val historyChipBg = ContextCompat.getColorStateList(context, R.color.chip_background)
            chip.setChipBackgroundColor(historyChipBg)
            chip.setOnClickListener(
                ClickHandler(
                    inputEdit,
                    historyText,
                    this,
                    7
                )
            )
            chipGroup.addView(chip)
        }
    }

    /**
     * Requests up to 200 results from offset 0 in one POST. It leaves pageIndex, hasMore and
     * isLoading untouched, so this route has no paging.
     */
    fun searchCoolMe(keyword: String, route: String) {
        // Only forces the lazy value and checks its type; the result is not kept.
        coolMeSource.value as CoolMeApi
        val callback = ResponseCallback(2, CoolMeSearchCallback(this, route))
        // 构造表单 POST 请求并异步发送
        val formBuilder = FormBody.Builder()
        formBuilder.add("all", keyword)
        formBuilder.add("pn", 0.toString())
        formBuilder.add("rn", 200.toString())
        val formBody = formBuilder.build()
        val url = URL("http://search.example/" + "openapi/v1/special/search")
        val request = Request.Builder().url(url).post(formBody).build()
        HttpClientHolder.HTTP_CLIENT.newCall(request).enqueue(callback)
    }

    fun searchNetEase(keyword: String, route: String, append: Boolean) {
        // While a request is in flight, further calls return without sending. Here only
        // startSearch resets the flag; the answer's handler clears it too, on success or failure.
        if (isLoading) {
            Log.d("HomeFragment", "NetEase正在加载中，跳过重复请求")
            return
        }
        isLoading = true
        // The offset counts items, not pages: page 0 sends 0, and page 3 sends 45.
        val offset = pageIndex * 15
        Log.d(
            "HomeFragment",
            "NetEase搜索: query=" + keyword + ", page=" + pageIndex + ", pn=" + offset + ", isLoadMore=" + append
        )
        neteaseSource.value as NetEaseApi
        // append is handed to the callback unchanged, together with the route string.
        val callback = ResponseCallback(
            3,
            NetEaseSearchCallback(
                this,
                route,
                append
            )
        )
        // 构造表单 POST 请求并异步发送
        val formBuilder = FormBody.Builder()
        formBuilder.add("song_name", keyword)
        formBuilder.add("music_page", offset.toString())
        // Must match the page size multiplier above, or pages would overlap or skip results.
        formBuilder.add("limit", 15.toString())
        formBuilder.add("covertype", "0")
        val formBody = formBuilder.build()
        val url = URL("http://203.0.113.10/api_163/w")
        val request = Request.Builder().url(url).post(formBody).build()
        HttpClientHolder.HTTP_CLIENT.newCall(request).enqueue(callback)
    }

    /**
     * The playlist is cleared before any request is sent, so it stays empty if the search then
     * fails. A failure to clear it is only logged.
     */
    fun startSearch(keyword: String) {
        val logTag = "HomeFragment"
        Log.d(logTag, "goSongList query='" + keyword + "'")
        try {
            PlaylistStore.resetPlayList()
            Log.d(logTag, "已初始化内存播放列表")
        } catch (e: Exception) {
            CommonUtils.logError("初始化播放列表失败: ", e.message, logTag, e)
        }

        // Throws IllegalStateException if the fragment is not attached, because this call is
        // outside the try blocks.
        val context = requireContext()
        // Stays at "CoolMe" when the preference is missing or null, or when reading it throws.
        var route = "CoolMe"
        try {
            val lastRoute = context
                .getSharedPreferences("app_data", 0)
                .getString("route", "CoolMe")
            if (lastRoute != null) {
                route = lastRoute
            }
        } catch (e2: Exception) {
            Log.e("PlayModeManager", "获取默认线路失败: " + e2.message)
        }

        Log.d(logTag, "使用线路: $route 进行搜索")
        // Only a NetEase search pages, so load-more stays off for any other route.
        hasMore = false
        // Any route string other than the two known ones falls back to searchCoolMe with "CoolMe"
        // passed as the route.
        if (route == "CoolMe") {
            searchCoolMe(keyword, route)
        } else if (route == "NetEase") {
            pageIndex = 0
            currentQuery = keyword
            hasMore = true
            // Cleared just before searchNetEase so that its guard cannot skip this first page
            // while an earlier request is still out.
            isLoading = false
            CommonUtils.logDebug("重置NetEase分页状态: query=", keyword, logTag)
            searchNetEase(keyword, route, false)
        } else {
            searchCoolMe(keyword, "CoolMe")
        }
    }

    /**
     * With no file present, the store is left as it is. An existing file clears the store first
     * and then refills it.
     */
    fun restoreSearchList() {
        try {
            val searchListPath = requireContext().getFilesDir().getAbsolutePath() + "/searchList.json"
            val searchListFile = File(searchListPath)
            if (searchListFile.exists()) {
                PlaylistStore.resetPlayList()
                val fileContent = searchListFile.readText(Charsets.UTF_8)
                val jsonObject = JSONObject(fileContent)
                val playListArray = jsonObject.optJSONArray("playList")
                if (playListArray != null) {
                    // Entries with an empty id are skipped, yet totalCount below is the full array
                    // length, skipped entries included.
                    for (i in 0 until playListArray.length()) {
                        val entryJson = playListArray.getJSONObject(i)
                        val entryId = entryJson.optString("id", "")
                        val entryName = entryJson.optString("name", "")
                        val entryArtist = entryJson.optString("artist", "")
                        // Entries saved without a route are restored under "CoolMe".
                        val entryRoute = entryJson.optString("route", "CoolMe")
                        if (entryId.length > 0) {
                            PlaylistStore.addPlayListEntry(entryId, entryName, entryArtist, entryRoute)
                        }
                    }
                    val totalCount = playListArray.length()
                    Log.d(
                        "HomeFragment",
                        "已从持久化文件恢复 $totalCount 条搜索记录到内存"
                    )
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError(
                "恢复搜索列表失败: ",
                e.message,
                "HomeFragment",
                e
            )
        }
    }

    /**
     * Writes PlaylistStore to the same path that restoreSearchList reads. Errors are logged, not
     * thrown.
     */
    fun onPlaylistUpdated() {
        try {
            val searchListPath = requireContext().getFilesDir().getAbsolutePath() + "/searchList.json"
            PlaylistStore.saveData(searchListPath)
            Log.d("HomeFragment", "已持久化搜索列表到: " + searchListPath)
        } catch (e: Exception) {
            CommonUtils.logError(
                "持久化搜索列表失败: ",
                e.message,
                "HomeFragment",
                e
            )
        }
    }

    // 以动画形式展示搜索框
    fun revealSearchBar(searchBar: View) {
        // Cancelling drops a running animation and its end action, so an earlier fade cannot
        // finish on top of this one.
        searchBar.animate().cancel()
        searchBar.setVisibility(0)
        searchBar.setAlpha(0.0f)
        // Starts 24 dp low (72 px at density 3), then slides to 0 while fading to full alpha over
        // 220 ms.
        searchBar.setTranslationY(24.0f * searchBar.getResources().getDisplayMetrics().density)

        val hostActivity = activity
        // Only a MainActivity host gets isSearching set and its back handling updated. With any
        // other host the bar still animates.
        val mainActivity = hostActivity as? MainActivity
        mainActivity?.let { activity ->
            activity.isSearching = true
            activity.updateBackPressState()
            Log.d("MainActivity", "搜索界面已打开")
        }

        val closeAction: Runnable = EndActionRunnable()

        searchBar.animate()
            .alpha(1.0f)
            .translationY(0.0f)
            .setDuration(220L)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction(closeAction)
            .start()
    }

    /**
     * Chooses one of three states. An empty query with saved history shows the chips, an empty
     * query without history hides everything, and any text shows only the result list.
     */
    fun updateSearchVisibility(
        searchInput: EditText,
        historyView: View,
        historyChips: ChipGroup,
        historyTitleView: View,
        resultList: RecyclerView
    ) {
        val query = searchInput.text
        val isQueryEmpty = query == null || TextUtils.isEmpty(query)
        // History is loaded on each call, and showHistoryChips loads it again when the chips are
        // shown.
        val historyList: List<*> = SongUtils.loadSearchHistory(requireContext())
        val isHistoryEmpty = historyList.isEmpty()

        if (isQueryEmpty && !isHistoryEmpty) {
            historyTitleView.setVisibility(View.VISIBLE)
            historyView.setVisibility(View.VISIBLE)
            showHistoryChips(historyChips, searchInput)
            resultList.setVisibility(View.GONE)
        } else if (isQueryEmpty && isHistoryEmpty) {
            historyTitleView.setVisibility(View.GONE)
            historyView.setVisibility(View.GONE)
            resultList.setVisibility(View.GONE)
        } else {
            historyTitleView.setVisibility(View.GONE)
            historyView.setVisibility(View.GONE)
            resultList.setVisibility(View.VISIBLE)
        }
    }

    fun highlightCurrentService(
        route: String,
        coolMeIcon: ImageView,
        neteaseIcon: ImageView,
        coolMeTitle: TextView,
        neteaseTitle: TextView
    ) {
        // Returns early when the fragment is detached, because getColor needs a context.
        val safeContext = this.context
        if (safeContext == null) {
            Log.w("HomeFragment", "Fragment未attached，无法更新线路UI")
            return
        }
        // Route strings other than the two known ones leave both rows as they were.
        if (route == "CoolMe") {
            coolMeIcon.setImageResource(R.drawable.ic_radio_checked)
            neteaseIcon.setImageResource(R.drawable.ic_radio_unchecked)
            coolMeTitle.setTextColor(safeContext.getColor(R.color.primary))
            neteaseTitle.setTextColor(safeContext.getColor(R.color.textSecondary))
        } else if (route == "NetEase") {
            coolMeIcon.setImageResource(R.drawable.ic_radio_unchecked)
            neteaseIcon.setImageResource(R.drawable.ic_radio_checked)
            coolMeTitle.setTextColor(safeContext.getColor(R.color.textSecondary))
            neteaseTitle.setTextColor(safeContext.getColor(R.color.primary))
        }
    }

    companion object {
        @JvmStatic
        fun showSearchError(fragment: HomeFragment, exception: Exception, routeLabel: String) {
            Log.e("HomeFragment", "$routeLabel 搜索失败: ${exception.message}", exception)
            val activity = fragment.activity
            activity?.runOnUiThread(IndexedRunnable(2, fragment))
        }

        @JvmStatic
        fun fadeView(view: View, show: Boolean) {
            view.animate().cancel()
            if (show) {
                // Alpha is reset to 0 only for a view that is not yet visible. A visible view
                // fades from its current alpha to 1 in 150 ms.
                if (view.getVisibility() != View.VISIBLE) {
                    view.alpha = 0f
                    view.visibility = View.VISIBLE
                }
                view.animate().alpha(1f).setDuration(150L).start()
            } else {
                // The end action runs only if the fade finishes. The cancel at the start of a later
                // call drops it, so a quick show after a hide keeps the view.
                val endAction: Runnable = ViewEndAction(view, 1)
                view.animate().alpha(0f).setDuration(180L).withEndAction(endAction).start()
            }
        }
    }
}
