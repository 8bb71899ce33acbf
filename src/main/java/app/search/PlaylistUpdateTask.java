/*
 * Applies one page of search results to HomeFragment once the fetch has finished. The run stores
 * every song in PlaylistStore under the given route. It then shows the page in the result
 * RecyclerView, either replacing the list through SongAdapter.updateRoute or, when append is set,
 * adding to the end of the adapter's songs. It also keeps the fragment's paging state: isLoading
 * is cleared, hasMore comes from the page size and pageIndex advances.
 */
package app.search;

import com.bm.ronglemini.R;

import app.playlist2.SongAdapter;
import app.playlist2.SongItem;

import app.player.PlaylistStore;

import app.util.ErrorReporter;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;



/**
 * Kind 0 applies one page of NetEase search results.
 */
public final class PlaylistUpdateTask implements Runnable {
    /**
     * The only constructor sets this to 0, so run() always takes case 0.
     */
    public final int kind;
    /**
     * Typed as Object and cast back in run(): target to HomeFragment, items to an ArrayList of
     * SongItem, route to String.
     */
    public final Object target;
    public final Object items;
    public final Object route;
    public final boolean append;

    public PlaylistUpdateTask(HomeFragment target, ArrayList items, String route, boolean append) {
        this.kind = 0;
        this.target = target;
        this.items = items;
        this.route = route;
        this.append = append;
    }

    @Override
    public final void run() {
        int i;
        int i2;
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                ArrayList arrayList = (ArrayList) this.items;
                String str = (String) this.route;
                boolean z = this.append;
                if (homeFragment.isAdded() && homeFragment.getView() != null) {
                    homeFragment.isLoading = false;
                    // A full page means 15 or more songs: 15 gives hasMore true, while 14 or an
                    // empty page gives false.
                    homeFragment.hasMore = arrayList.size() >= 15;
                    // Errors while storing songs are caught and reported, so the list update and
                    // paging below still run.
                    try {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            SongItem songItem = (SongItem) next;
                            PlaylistStore.addPlayListEntry(songItem.songId, songItem.name, songItem.artist, str);
                        }
                        Log.d("HomeFragment", "已添加 " + arrayList.size() + " 条到内存播放列表，route: " + str + ", page: " + homeFragment.pageIndex);
                        homeFragment.onPlaylistUpdated();
                    } catch (Exception e) {
                        Log.e("HomeFragment", "添加到播放列表失败: " + e.getMessage(), e);
                        Context context = homeFragment.getContext();
                        if (context != null) {
                            ErrorReporter.report(context, "HomeFragment_NetEaseSearch", e, "NetEase搜索结果添加到播放列表失败");
                        }
                    }
                    View view = homeFragment.getView();
                    if (view != null) {
                        view = view.findViewById(R.id.recycler_search_result);
                    }
                    RecyclerView recyclerView2 = (RecyclerView) view;
                    // An empty page leaves the list and scroll listener untouched, yet pageIndex
                    // still advances and the loading view still fades.
                    if (recyclerView2 != null && !arrayList.isEmpty()) {
                        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                        SongAdapter songAdapter = homeFragment.songAdapter;
                        // songAdapter is reattached only when a different adapter is set on the
                        // result list.
                        if (adapter != songAdapter) {
                            recyclerView2.setAdapter(songAdapter);
                        }
                        // When appending, the new songs go onto the adapter's own songs list; if
                        // songAdapter is null nothing is added, though the scroll listener is
                        // still replaced.
                        if (z) {
                            SongAdapter songAdapter2 = homeFragment.songAdapter;
                            if (songAdapter2 != null) {
                                ArrayList arrayList2 = songAdapter2.songs;
                                // size is read before adding, so it is the first inserted
                                // position: with 20 songs shown and a 15-song page,
                                // notifyItemRangeInserted(20, 15) is sent.
                                int size = arrayList2.size();
                                // Appended songs take the route of the last song already in the list
                                String str2 = !arrayList2.isEmpty() ? ((SongItem) CollectionsKt.last(arrayList2)).route : "CoolMe";
                                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    arrayList3.add(SongItem.withRoute((SongItem) next2, str2));
                                }
                                arrayList2.addAll(arrayList3);
                                i = size;
                                i2 = arrayList.size();
                                songAdapter2.notifyItemRangeInserted(i, i2);
                            }
                        } else {
                            // Without append, the page replaces the adapter content through
                            // updateRoute with this task's route. The list is then made visible (0
                            // is View.VISIBLE) and its layout animation restarts.
                            SongAdapter songAdapter3 = homeFragment.songAdapter;
                            if (songAdapter3 != null) {
                                songAdapter3.updateRoute(str, arrayList);
                            }
                            recyclerView2.setVisibility(0);
                            recyclerView2.scheduleLayoutAnimation();
                        }
                        // The scroll listeners are cleared before a new ResultScrollListener is added. This
                        // runs on every non-empty page, whether appended or not.
                        recyclerView2.clearOnScrollListeners();
                        recyclerView2.addOnScrollListener(new ResultScrollListener(0, homeFragment));
                    }
                    // The log above printed the old page number; the increment happens even after
                    // a storing error.
                    homeFragment.pageIndex++;
                    View view2 = homeFragment.loadingView;
                    if (view2 != null) {
                        HomeFragment.fadeView(view2, false);
                    }
                } else {
                    Log.w("HomeFragment", "Fragment已销毁，跳过NetEase搜索结果更新");
                    // isLoading is cleared on this path too, so a result that arrives after the
                    // view is gone still ends the loading state.
                    homeFragment.isLoading = false;
                }
                return;
        }
    }
}
