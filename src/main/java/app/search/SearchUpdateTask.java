/*
 * Carries search replies from a request onto the fragment's views, with two behaviours chosen by
 * kind. Kind 0 stores a list of songs in PlaylistStore under a route and shows them in the result
 * RecyclerView through SongAdapter.updateRoute, always replacing the list. Unlike
 * PlaylistUpdateTask, it touches no paging fields. Kind 1 refreshes keyword suggestions in the
 * fragment's MultiTypeAdapter, but only when the reply still matches both the trimmed search box
 * text and keywordCache. Both kinds first require the fragment to be added and to have a view.
 */
package app.search;

import com.bm.ronglemini.R;

import app.playlist2.SongAdapter;
import app.playlist2.SongItem;
import app.playlist2.MultiTypeAdapter;

import app.player.PlaylistStore;

import app.util.ErrorReporter;


import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.model.KeywordResponse;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;





public final class SearchUpdateTask implements Runnable {
    /**
     * 0 is for song results and 1 for keyword suggestions; any other value makes run() do nothing.
     */
    public final int kind;
    public final Object fragment;
    public final Object keyword;
    public final Object response;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                // In kind 0 the keyword field carries the route string, and response carries the
                // ArrayList of SongItem.
                ArrayList arrayList = (ArrayList) this.response;
                String str = (String) this.keyword;
                // UI work needs both isAdded() and a non-null view. If either is
                // missing, results are dropped with only a warning.
                if (homeFragment.isAdded() && homeFragment.getView() != null) {
                    // A storing failure is logged and reported, and the list is still updated
                    // below.
                    try {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            SongItem songItem = (SongItem) next;
                            PlaylistStore.addPlayListEntry(songItem.songId, songItem.name, songItem.artist, str);
                        }
                        Log.d("HomeFragment", "已添加 " + arrayList.size() + " 条到内存播放列表，route: " + str);
                        homeFragment.onPlaylistUpdated();
                    } catch (Exception e) {
                        Log.e("HomeFragment", "添加到播放列表失败: " + e.getMessage(), e);
                        Context context = homeFragment.getContext();
                        if (context != null) {
                            ErrorReporter.report(context, "HomeFragment_CoolMeSearch", e, "CoolMe搜索结果添加到播放列表失败");
                        }
                    }
                    View view = homeFragment.getView();
                    if (view != null) {
                        view = view.findViewById(R.id.recycler_search_result);
                    }
                    RecyclerView recyclerView = (RecyclerView) view;
                    // An empty result leaves the list unchanged, but the loading view still fades.
                    if (recyclerView != null && !arrayList.isEmpty()) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        SongAdapter songAdapter = homeFragment.songAdapter;
                        // songAdapter is put back only when a different adapter is attached to the
                        // result list.
                        if (adapter != songAdapter) {
                            recyclerView.setAdapter(songAdapter);
                        }
                        SongAdapter songAdapter2 = homeFragment.songAdapter;
                        if (songAdapter2 != null) {
                            songAdapter2.updateRoute(str, arrayList);
                        }
                        // The list is shown (0 is View.VISIBLE) and its layout animation restarted
                        // for the new content.
                        recyclerView.setVisibility(0);
                        recyclerView.scheduleLayoutAnimation();
                    }
                    View view2 = homeFragment.loadingView;
                    if (view2 != null) {
                        HomeFragment.fadeView(view2, false);
                    }
                } else {
                    // Skipped results are not stored in PlaylistStore either, since storing
                    // happens only inside the check.
                    Log.w("HomeFragment", "Fragment已销毁，跳过搜索结果更新");
                }
                return;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                String str = (String) this.keyword;
                KeywordResponse keywordResponse = (KeywordResponse) this.response;
                if (homeFragment.isAdded()) {
                    View view = homeFragment.getView();
                    if (view != null) {
                        // The reply is checked against the live box text: if "ab" was requested
                        // but the box now holds "abc", the reply is dropped without a log.
                        EditText editText = (EditText) view.findViewById(R.id.cv_search_text);
                        RecyclerView recyclerView = null;
                        String typed;
                        Editable text;
                        String raw;
                        // Any null along the way (no EditText, no text) leaves typed null, which
                        // becomes "" below and so fails the length check.
                        if (editText != null && (text = editText.getText()) != null && (raw = text.toString()) != null) {
                            // Trimming lets a box holding "abc " match a reply for "abc".
                            typed = StringsKt.trim(raw).toString();
                        } else {
                            typed = null;
                        }
                        if (typed == null) {
                            typed = "";
                        }
                        // Only apply suggestions that still match the current input
                        if (typed.length() > 0 && typed.equals(str) && Intrinsics.areEqual(homeFragment.keywordCache, str)) {
                            List list;
                            // A null response or null data becomes an empty list, which clears the
                            // suggestions.
                            if (keywordResponse == null || (list = keywordResponse.getData()) == null) {
                                list = CollectionsKt.emptyList();
                            }
                            MultiTypeAdapter multiTypeAdapter = homeFragment.searchAdapter;
                            if (multiTypeAdapter != null) {
                                // The adapter's own list is refilled in place, then notifyDataSetChanged() is called,
                                // so the adapter keeps the same list object.
                                ArrayList items = (ArrayList) multiTypeAdapter.items;
                                // items must be an ArrayList for this cast to succeed.
                                items.clear();
                                items.addAll(list);
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                            View view2 = homeFragment.getView();
                            if (view2 != null) {
                                recyclerView = (RecyclerView) view2.findViewById(R.id.recycler_search_result);
                            }
                            if (recyclerView != null) {
                                recyclerView.setVisibility(0);
                            }
                            if (recyclerView != null) {
                                recyclerView.scheduleLayoutAnimation();
                                return;
                            }
                        }
                        return;
                    }
                }
                // Also reached when isAdded() is true but the view is null.
                Log.w("HomeFragment", "Fragment已销毁，跳过关键词更新");
                return;
            }
        }
    }

    /**
     * The parameter order puts response before keyword, while the fields are assigned by name.
     */
    public SearchUpdateTask(Object fragment, Object response, Object keyword, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.response = response;
        this.keyword = keyword;
    }

    /**
     * Builds a kind 1 suggestion task for the requested keyword and its reply, which may be null.
     */
    public SearchUpdateTask(HomeFragment fragment, String keyword, KeywordResponse response) {
        this.kind = 1;
        this.fragment = fragment;
        this.keyword = keyword;
        this.response = response;
    }
}
