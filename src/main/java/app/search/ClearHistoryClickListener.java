/*
 * Clears the saved search keyword history when its view is clicked, then has the owning
 * HomeFragment redraw the history chips and recompute which search views are shown, using the
 * views captured at construction.
 */
package app.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public final class ClearHistoryClickListener implements android.view.View.OnClickListener {
    public final HomeFragment fragment;
    public final ChipGroup chipGroup;
    public final EditText searchInput;
    public final View clearButton;
    public final View historyView;
    public final RecyclerView suggestionList;

    public ClearHistoryClickListener(HomeFragment fragment, ChipGroup chipGroup, EditText searchInput, View clearButton, View historyView, RecyclerView suggestionList) {
        this.fragment = fragment;
        this.chipGroup = chipGroup;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.historyView = historyView;
        this.suggestionList = suggestionList;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = fragment;
        // Mode 0 is Context.MODE_PRIVATE; apply() changes the in-memory preferences at once and
        // writes to disk later, so the redraw below already sees the key gone if it reads it.
        homeFragment.requireContext().getSharedPreferences("search_prefs", 0).edit().remove("keyword_history").apply();
        ChipGroup chipGroup = this.chipGroup;
        EditText editText = this.searchInput;
        homeFragment.showHistoryChips(chipGroup, editText);
        homeFragment.updateSearchVisibility(editText, this.clearButton, chipGroup, this.historyView, this.suggestionList);
    }
}
