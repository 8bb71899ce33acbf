package app.search;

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

import r0.z_2;

import s1.C_2;

/**
 * Kind 0 applies one page of NetEase search results. Kind 1 attaches a media-metrics listener and
 * session id to a player.
 */
public final class PlaylistUpdateTask implements Runnable {
    public final int kind;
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
                if (homeFragment.n() && homeFragment.P != null) {
                    // isLoading is cleared first so the next page can be requested even if the
                    // steps below fail.
                    homeFragment.isLoading = false;
                    // A full page means more may follow. With 15 results hasMore is true, with 14
                    // it is false.
                    homeFragment.hasMore = arrayList.size() >= 15;
                    try {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            SongItem songItem = (SongItem) next;
                            PlaylistStore.addPlayListEntry(songItem.songId, songItem.name, songItem.artist, str);
                        }
                        Log.d("HomeFragment", "已添加 " + arrayList.size() + " 条到内存播放列表，route: " + str + ", page: " + homeFragment.currentPage);
                        homeFragment.onPlaylistUpdated();
                    } catch (Exception e) {
                        Log.e("HomeFragment", "添加到播放列表失败: " + e.getMessage(), e);
                        Context context = homeFragment.i();
                        if (context != null) {
                            ErrorReporter.report(context, "HomeFragment_NetEaseSearch", e, "NetEase搜索结果添加到播放列表失败");
                        }
                    }
                    View view = homeFragment.P;
                    if (view != null) {
                        view = view.findViewById(2131362363);
                    }
                    RecyclerView recyclerView2 = (RecyclerView) view;
                    if (recyclerView2 != null && !arrayList.isEmpty()) {
                        C_2 adapter = recyclerView2.getAdapter();
                        SongAdapter songAdapter = homeFragment.songAdapter;
                        if (adapter != songAdapter) {
                            recyclerView2.setAdapter(songAdapter);
                        }
                        // With append, the new songs go after the existing ones and the adapter is
                        // notified only for that range. For example, 30 existing plus 15 new gives
                        // e(30, 15). Visibility and the layout animation are left as they are.
                        if (z) {
                            SongAdapter songAdapter2 = homeFragment.songAdapter;
                            if (songAdapter2 != null) {
                                ArrayList arrayList2 = songAdapter2.items;
                                int size = arrayList2.size();
                                // Appended songs take the route of the last song already in the list
                                String str2 = !arrayList2.isEmpty() ? ((SongItem) g3.i_2.E0(arrayList2)).route : "CoolMe";
                                // The store above keeps the route passed in, while the adapter
                                // copies carry the last item's route. If the adapter list is
                                // empty, they carry "CoolMe".
                                ArrayList arrayList3 = new ArrayList(g3.k_2.C0(arrayList));
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    arrayList3.add(SongItem.withRoute((SongItem) next2, str2));
                                }
                                arrayList2.addAll(arrayList3);
                                i = size;
                                i2 = arrayList.size();
                                songAdapter2.a.e(i, i2);
                            }
                        } else {
                            SongAdapter songAdapter3 = homeFragment.songAdapter;
                            if (songAdapter3 != null) {
                                songAdapter3.setSongs(str, arrayList);
                            }
                            recyclerView2.setVisibility(0);
                            recyclerView2.scheduleLayoutAnimation();
                        }
                        // u0 is cleared before a new ResultScrollListener is attached with h. This
                        // runs on every non-empty page, whether appended or not.
                        ArrayList arrayList4 = recyclerView2.u0;
                        if (arrayList4 != null) {
                            arrayList4.clear();
                        }
                        recyclerView2.h(new ResultScrollListener(0, homeFragment));
                    }
                    // The page counter advances even for an empty page or a failed store update.
                    homeFragment.currentPage++;
                    View view2 = homeFragment.loadingView;
                    if (view2 != null) {
                        HomeFragment.setLoadingVisible(view2, false);
                    }
                } else {
                    Log.w("HomeFragment", "Fragment已销毁，跳过NetEase搜索结果更新");
                    // Cleared here too, otherwise no further page could load after the fragment's
                    // view is gone.
                    homeFragment.isLoading = false;
                }
                return;
            default:
                Context context = (Context) this.target;
                boolean z2 = this.append;
                z_2 player = (z_2) this.items;
                s0.j_2 playerId = (s0.j_2) this.route;
                // If the service is missing, only a log line is written. The player gets no
                // listener and no session id.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                s0.i_2 listener = mediaMetricsManager == null ? null : new s0.i_2(context, mediaMetricsManager.createPlaybackSession());
                if (listener == null) {
                    n0.a_2.u("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // With append set, the listener is also added to the player's s0.d collector.
                    // Either way the session id is recorded below.
                    if (z2) {
                        s0.d collector = player.D;
                        collector.getClass();
                        collector.f.a(listener);
                    }
                    LogSessionId sessionId = listener.d.getSessionId();
                    // The previous id is checked by n0.a_2.h before being replaced, under the lock
                    // on playerId.
                    synchronized (playerId) {
                        Y1.a_2 holder = playerId.b;
                        holder.getClass();
                        LogSessionId logSessionId = (LogSessionId) holder.m_3;
                        n0.a_2.h(s0.h.p(logSessionId));
                        holder.m_3 = sessionId;
                    }
                }
                return;
        }
    }

    /**
     * In kind 1, target is the Context, items is the player, route is the player id, and append
     * decides whether the listener is added.
     */
    public PlaylistUpdateTask(Context target, boolean append, z_2 items, s0.j_2 route) {
        this.kind = 1;
        this.target = target;
        this.append = append;
        this.items = items;
        this.route = route;
    }
}
