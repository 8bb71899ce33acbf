package app.search;

import app.playlist2.SongAdapter;
import app.playlist2.SongItem;
import app.playlist2.MultiTypeAdapter;

import app.player.PlaylistStore;

import app.util.ErrorReporter;

import R2.D_2;
import R2.G_2;
import R2.W_2;

import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.emoji2.text.q_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.model.KeywordResponse;

import g3.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import k0.K_2;

import r0.M_2;
import r0.T_2;
import r0.z_2;

import s1.C_2;

import y0.A_2;
import y0.w_2;

/**
 * One runnable reused for several jobs. The meaning of fragment, keyword and response depends on
 * kind.
 */
public final class SearchUpdateTask implements Runnable {
    public final int kind;
    public final Object fragment;
    public final Object keyword;
    public final Object response;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                ArrayList arrayList = (ArrayList) this.response;
                String str = (String) this.keyword;
                // UI work needs both the fragment's n() and a non-null view P. If either is
                // missing, results are dropped with only a warning.
                if (homeFragment.n() && homeFragment.P != null) {
                    try {
                        // In kind 0 the keyword field carries the route that is stored with every
                        // entry. A failure while storing is logged and reported, but the list is
                        // still shown.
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
                        Context context = homeFragment.i();
                        if (context != null) {
                            ErrorReporter.report(context, "HomeFragment_CoolMeSearch", e, "CoolMe搜索结果添加到播放列表失败");
                        }
                    }
                    View view = homeFragment.P;
                    if (view != null) {
                        view = view.findViewById(2131362363);
                    }
                    RecyclerView recyclerView = (RecyclerView) view;
                    // An empty result leaves the current list and adapter unchanged, but the
                    // loading indicator is still hidden.
                    if (recyclerView != null && !arrayList.isEmpty()) {
                        C_2 adapter = recyclerView.getAdapter();
                        SongAdapter songAdapter = homeFragment.songAdapter;
                        // The adapter is replaced only when it differs, so an already attached
                        // songAdapter is not reset.
                        if (adapter != songAdapter) {
                            recyclerView.setAdapter(songAdapter);
                        }
                        SongAdapter songAdapter2 = homeFragment.songAdapter;
                        if (songAdapter2 != null) {
                            songAdapter2.setSongs(str, arrayList);
                        }
                        recyclerView.setVisibility(0);
                        recyclerView.scheduleLayoutAnimation();
                    }
                    View view2 = homeFragment.loadingView;
                    if (view2 != null) {
                        HomeFragment.setLoadingVisible(view2, false);
                    }
                } else {
                    Log.w("HomeFragment", "Fragment已销毁，跳过搜索结果更新");
                }
                return;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                String str = (String) this.keyword;
                KeywordResponse keywordResponse = (KeywordResponse) this.response;
                if (homeFragment.n()) {
                    View view = homeFragment.P;
                    if (view != null) {
                        EditText editText = (EditText) view.findViewById(2131362029);
                        RecyclerView recyclerView = null;
                        String typed;
                        Editable text;
                        String raw;
                        // A missing field, empty text or null string all count as "", which never
                        // matches below.
                        if (editText != null && (text = editText.getText()) != null && (raw = text.toString()) != null) {
                            typed = z3.g_2.D(raw).toString();
                        } else {
                            typed = null;
                        }
                        if (typed == null) {
                            typed = "";
                        }
                        // Only apply suggestions that still match the current input
                        if (typed.length() > 0 && typed.equals(str) && s3.e_2.a(homeFragment.currentKeyword, str)) {
                            List list;
                            // A null response or null data shows an empty suggestion list instead
                            // of the old one.
                            if (keywordResponse == null || (list = keywordResponse.getData()) == null) {
                                list = p_2.l;
                            }
                            MultiTypeAdapter multiTypeAdapter = homeFragment.keywordAdapter;
                            if (multiTypeAdapter != null) {
                                // The adapter's own list is refilled in place, then c() is called,
                                // so the adapter keeps the same list object.
                                ArrayList items = (ArrayList) multiTypeAdapter.items;
                                items.clear();
                                items.addAll(list);
                                multiTypeAdapter.c();
                            }
                            View view2 = homeFragment.P;
                            if (view2 != null) {
                                recyclerView = (RecyclerView) view2.findViewById(2131362363);
                            }
                            if (recyclerView != null) {
                                recyclerView.setVisibility(0);
                            }
                            if (recyclerView != null) {
                                recyclerView.scheduleLayoutAnimation();
                                return;
                            }
                        }
                        // A stale or empty query returns here, without the destroyed-fragment
                        // warning.
                        return;
                    }
                }
                // Also reached when n() is true but P is null.
                Log.w("HomeFragment", "Fragment已销毁，跳过关键词更新");
                return;
            }
            case 2: {
                V1.e_2 initializer = (V1.e_2) this.fragment;
                com.bumptech.glide.d callback = (com.bumptech.glide.d) this.response;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.keyword;
                try {
                    androidx.emoji2.text.g_2 config = com.bumptech.glide.c_2.B(initializer.m);
                    // A null config is thrown so the catch below handles it like any other
                    // failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    q_2 loader = (q_2) (androidx.emoji2.text.j_2) config.b;
                    // The executor is set under loader.o so it does not change while the loader
                    // reads it.
                    synchronized (loader.o) {
                        loader.q = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.j_2) config.b).a(new androidx.emoji2.text.l_2(callback, threadPoolExecutor));
                } catch (Throwable th) {
                    // On any failure the callback gets the error and the executor is shut down,
                    // because no load will run on it.
                    callback.C(th);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 3: {
                M_2 owner = (M_2) this.fragment;
                D_2 queueBuilder = (D_2) this.response;
                A_2 readingPeriod = (A_2) this.keyword;
                s0.d collector = owner.c;
                W_2 queue = queueBuilder.f();
                E1.a_2 tracker = collector.d;
                K_2 player = collector.g;
                tracker.c = G_2.i(queue);
                // f and g are set only for a non-empty queue. getClass() throws if readingPeriod
                // is null.
                if (!queue.isEmpty()) {
                    tracker.f = (A_2) queue.get(0);
                    readingPeriod.getClass();
                    tracker.g = readingPeriod;
                }
                // e is computed only once. Later queue updates keep the existing value.
                if ((A_2) tracker.e == null) {
                    tracker.e = E1.a_2.d(player, (G_2) tracker.c, (A_2) tracker.f, (k0.M_2) tracker.b);
                }
                tracker.j(((z_2) player).n());
                return;
            }
            default: {
                T_2 holder = (T_2) this.fragment;
                Pair pair = (Pair) this.response;
                w_2 loadData = (w_2) this.keyword;
                ((s0.d) holder.b.i).v((Integer) pair.first, (A_2) pair.second, loadData);
                return;
            }
        }
    }

    /**
     * The arguments come in the order fragment, response, keyword, which is not the order the
     * fields are declared in.
     */
    public SearchUpdateTask(Object fragment, Object response, Object keyword, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.response = response;
        this.keyword = keyword;
    }

    /**
     * Only for keyword suggestions, kind 1.
     */
    public SearchUpdateTask(HomeFragment fragment, String keyword, KeywordResponse response) {
        this.kind = 1;
        this.fragment = fragment;
        this.keyword = keyword;
        this.response = response;
    }
}
