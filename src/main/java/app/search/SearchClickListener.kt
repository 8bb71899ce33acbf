/*
 * Handles taps on the search entry and the paste button. Each tap opens the animated search bar,
 * focuses the input, asks for the soft keyboard and then refreshes whether history or results are
 * shown. Any mode other than 0 also copies the first clipboard item's text into the input before
 * that refresh.
 */
package app.search

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup

/**
 * 搜索入口点击：展开搜索框 → 聚焦输入框 → 显示软键盘 → [mode 非 0 时粘贴剪贴板] → updateSearchVisibility。
 */
class SearchClickListener(
    val fragment: HomeFragment,
    val searchBarView: View,
    val searchInput: EditText,
    val historyView: View,
    val historyChips: ChipGroup,
    val historyTitleView: View,
    val resultList: RecyclerView,
    val mode: Int
) : View.OnClickListener {

    /**
     * Visibility is refreshed last, so it sees any pasted text: a non-empty paste shows the result
     * list instead of history.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // 打开搜索框
                fragment.revealSearchBar(searchBarView)
                searchInput.requestFocus()
                val imm = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
                fragment.updateSearchVisibility(
                    searchInput, historyView, historyChips, historyTitleView, resultList
                )
            }
            else -> {
                // 粘贴剪贴板内容到搜索框
                fragment.revealSearchBar(searchBarView)
                searchInput.requestFocus()
                val imm2 = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm2.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)

                val clipboard = fragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData? = clipboard.primaryClip
                // An empty clipboard, a clip with no items, or an item with empty text leaves the
                // input as it was.
                if (clip != null && clip.itemCount > 0) {
                    val text = clip.getItemAt(0).text
                    if (!TextUtils.isEmpty(text)) {
                        searchInput.setText(text.toString())
                        val editable = searchInput.text
                        // Places the cursor after the pasted text, for example at index 5 after
                        // five characters.
                        searchInput.setSelection(editable?.length ?: 0)
                    }
                }
                fragment.updateSearchVisibility(
                    searchInput, historyView, historyChips, historyTitleView, resultList
                )
            }
        }
    }
}
