/*
 * Bridges the search box's editor action to HomeFragment. Once the action is accepted, the keyword
 * goes to SongUtils history storage and the chip group is rebuilt from it. The keyboard is hidden
 * and the loading view is faded in before startSearch runs.
 */
package app.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.music2.SongUtils;

import com.google.android.material.chip.ChipGroup;
import kotlin.text.StringsKt;

/**
 * Search key or Enter in the search box: saves the trimmed keyword to the history and starts the
 * search.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText searchInput;
    public final HomeFragment fragment;
    public final ChipGroup chipGroup;
    public final View loadingView;

    public SearchEditorActionListener(HomeFragment fragment, View loadingView, EditText searchInput, ChipGroup chipGroup) {
        this.searchInput = searchInput;
        this.fragment = fragment;
        this.chipGroup = chipGroup;
        this.loadingView = loadingView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Accepts IME_ACTION_SEARCH (3), or an Enter key (66) only on ACTION_DOWN (0), so the
        // key-up of the same press cannot start a second search; anything else returns false so
        // the view keeps its default handling.
        if (actionId != 3 && (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0)) {
            return false;
        }
        Editable text = this.searchInput.getText();
        String raw = text != null ? text.toString() : null;
        String keyword = raw != null ? StringsKt.trim(raw).toString() : null;
        if (keyword == null) {
            keyword = "";
        }
        // History is saved before the chips are redrawn so the new keyword shows up among them.
        if (keyword.length() > 0) {
            SongUtils.saveSearchKeyword(this.fragment.requireContext(), keyword);
            this.fragment.showHistoryChips(this.chipGroup, this.searchInput);
        }
        // The keyboard is hidden even for a blank keyword, and true is still returned, so a blank
        // entry is consumed without searching.
        this.fragment.hideKeyboard();
        if (keyword.length() > 0) {
            HomeFragment.fadeView(this.loadingView, true);
            this.fragment.startSearch(keyword);
        }
        return true;
    }
}
