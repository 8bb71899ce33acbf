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
 * The constructor used fixes the mode. b casts owner, host and extra to the types that constructor
 * stored, so the two must stay matched.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText searchInput;
    public final HomeFragment fragment;
    public final ChipGroup chipGroup;
    public final View keywordPanel;

    public SearchEditorActionListener(HomeFragment fragment, View keywordPanel, EditText searchInput, ChipGroup chipGroup) {
        this.searchInput = searchInput;
        this.fragment = fragment;
        this.chipGroup = chipGroup;
        this.keywordPanel = keywordPanel;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // i: actionId
        if (i != 3 && (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0)) {
            return false;
        }
        Editable text = this.searchInput.getText();
        String raw = text != null ? text.toString() : null;
        String keyword = raw != null ? StringsKt.trim(raw).toString() : null;
        if (keyword == null) {
            keyword = "";
        }
        if (keyword.length() > 0) {
            SongUtils.saveSearchKeyword(this.fragment.requireContext(), keyword);
            this.fragment.showHistoryChips(this.chipGroup, this.searchInput);
        }
        // With an empty keyword the keyboard is still hidden and the event consumed, but nothing
        // is saved or searched.
        this.fragment.hideKeyboard();
        if (keyword.length() > 0) {
            HomeFragment.fadeView(this.keywordPanel, true);
            this.fragment.startSearch(keyword);
        }
        return true;
    }
}
