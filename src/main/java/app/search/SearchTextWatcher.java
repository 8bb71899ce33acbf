/*
 * Watches the search box text and drives keyword suggestions. Non-blank trimmed text shows the
 * clear icon and refreshes panel visibility. It also makes sure the result list uses the
 * fragment's search adapter, stores the keyword in keywordCache and sends an HTTP GET whose reply
 * is handled by KeywordSearchCallback. Blank text hides the icon, empties the search adapter,
 * clears keywordCache and refreshes visibility. Each edit that leaves non-blank text sends its own
 * request.
 */
package app.search;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.player.HttpClientHolder;
import app.playlist.CommonUtils;
import app.playlist2.MultiTypeAdapter;

import kotlin.collections.CollectionsKt;

import java.net.URLEncoder;
import java.util.ArrayList;


import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final ImageView clearIcon;
    public final HomeFragment fragment;
    public final EditText searchInput;
    public final View panel;
    public final ChipGroup chipGroup;
    public final View emptyView;
    public final RecyclerView resultList;

    public SearchTextWatcher(ImageView clearIcon, HomeFragment fragment, EditText searchInput, View panel, ChipGroup chipGroup, View emptyView, RecyclerView resultList) {
        this.clearIcon = clearIcon;
        this.fragment = fragment;
        this.searchInput = searchInput;
        this.panel = panel;
        this.chipGroup = chipGroup;
        this.emptyView = emptyView;
        this.resultList = resultList;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String raw = editable != null ? editable.toString() : null;
        String keyword = raw != null ? StringsKt.trim(raw).toString() : null;
        if (keyword == null) {
            keyword = "";
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the clear icon takes no space while the box is
        // blank.
        this.clearIcon.setVisibility(keyword.length() > 0 ? 0 : 8);
        if (keyword.length() > 0) {
            this.fragment.updateSearchVisibility(this.searchInput, this.panel, this.chipGroup, this.emptyView, this.resultList);
            RecyclerView.Adapter adapter = this.resultList.getAdapter();
            HomeFragment homeFragment = this.fragment;
            // Compared by reference, so the adapter is swapped only when a different one is
            // attached to the list.
            if (adapter != homeFragment.searchAdapter) {
                this.resultList.setAdapter(homeFragment.searchAdapter);
            }
            homeFragment.keywordCache = keyword;
            OkHttpClient client = HttpClientHolder.HTTP_CLIENT;
            // The callback is built with the unencoded keyword before the variable is reassigned,
            // so the UI update receives the text as typed.
            Callback callback = new KeywordSearchCallback(homeFragment, keyword);
            try {
                // If encoding throws, the exception is swallowed and the raw keyword goes into the
                // URL.
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (Exception unused) {
            }
            // concatThree joins the prefix, the encoded keyword and the suffix; typing "a b" gives
            // keyword=a+b, since URLEncoder turns a space into '+'.
            String url = CommonUtils.concatThree("http://msearchcdn.kugou.com/new/app/i/search.php?all=student=0&cmd=302&keyword=", keyword, "&with_res_tag=1");
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            OkHttpClient client2 = HttpClientHolder.HTTP_CLIENT;
            client2.getClass();
            // enqueue runs the call on OkHttp's background threads, so the callback runs off the
            // main thread and has to hop back to the UI itself.
            client2.newCall(request).enqueue(callback);
            return;
        }
        MultiTypeAdapter searchAdapter = this.fragment.searchAdapter;
        if (searchAdapter != null) {
            // The backing list is cleared in place and notifyDataSetChanged redraws the now empty
            // list; a null adapter is skipped.
            ArrayList items = (ArrayList) searchAdapter.items;
            items.clear();
            items.addAll(CollectionsKt.emptyList());
            searchAdapter.notifyDataSetChanged();
        }
        this.fragment.keywordCache = null;
        this.fragment.updateSearchVisibility(this.searchInput, this.panel, this.chipGroup, this.emptyView, this.resultList);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
