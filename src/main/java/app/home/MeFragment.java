/*
 * Runs the profile tab: it binds the tab's views, shows the like, download and play-record counts,
 * lists the saved playlists and creates new playlist files. onViewCreated must run before the
 * count methods can set text. It also publishes this fragment through three static fields for code
 * outside the tab, and onDestroyView clears them. The counts are read synchronously from JSON
 * files, each counting the entries of a recordList array; listing and creating playlists run on
 * the IO dispatcher through coroutines that call back into this fragment. The sheets opened from
 * the tab are kept in homeSheet and playlistSheet.
 */
package app.home;

import com.bm.ronglemini.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import app.dialog.ClickState;

import app.music2.SongUtils;
import app.playlist.CommonUtils;
import app.playlist2.FileNameFilter;
import app.playlist2.PlaylistRefreshCoroutine;
import app.playlist2.SongListAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

import kotlin.io.FilesKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.playlist2.LocalSongAdapter;
import app.playlist2.MusicTaskCoroutineKt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import app.player.AppState;
import com.google.gson.JsonParser;

public final class MeFragment extends androidx.fragment.app.Fragment {
    public LinearLayout downParentLayout;
    public LinearLayout importPlayList;
    public LinearLayout likeParentLayout;
    public RecyclerView mePlaylist;
    public ClickState moreSheet;
    public LinearLayout newPlayList0;
    public LinearLayout newPlayList1;
    public ImageView openSettings;
    public SongListAdapter playlistAdapter;
    public LinearLayout recordParentLayout;
    public TextView tvDownloadCount;
    public TextView tvLikeCount;
    public TextView tvRecordCount;

    /**
     * Cleared to null by FragmentStubCallback.onDismiss: kind 2 clears homeSheet, and kinds 0 and
     * 1 clear playlistSheet. ResultTipContinuation dismisses playlistSheet after a playlist is
     * created.
     */
    public ClickState homeSheet;
    public ClickState playlistSheet;

    // The song list of the open "PlaylistSongsDialog" sheet and that sheet's handler; null while
    // it is closed.
    public LocalSongAdapter playlistSongAdapter;
    public PlaylistSongsPage playlistPage;

    /**
     * The default onCreateView inflates the layout given here, so the view passed to onViewCreated
     * already holds every id looked up there.
     */
    public MeFragment() {
        super(R.layout.fragment_me);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNullParameter(view, "view");
        View likeView = view.findViewById(R.id.likeParentLayout);
        // Each lookup fails fast with a NullPointerException when the layout lacks the id, and
        // each cast fails if the view has another type.
        Intrinsics.checkNotNullExpressionValue(likeView, "findViewById(...)");
        this.likeParentLayout = (LinearLayout) likeView;
        View downView = view.findViewById(R.id.downParentLayout);
        Intrinsics.checkNotNullExpressionValue(downView, "findViewById(...)");
        this.downParentLayout = (LinearLayout) downView;
        View recordView = view.findViewById(R.id.recordParentLayout);
        Intrinsics.checkNotNullExpressionValue(recordView, "findViewById(...)");
        this.recordParentLayout = (LinearLayout) recordView;
        View likeCountView = view.findViewById(R.id.tvLikeCount);
        Intrinsics.checkNotNullExpressionValue(likeCountView, "findViewById(...)");
        this.tvLikeCount = (TextView) likeCountView;
        View downloadCountView = view.findViewById(R.id.tvDownloadCount);
        Intrinsics.checkNotNullExpressionValue(downloadCountView, "findViewById(...)");
        this.tvDownloadCount = (TextView) downloadCountView;
        View recordCountView = view.findViewById(R.id.tvRecordCount);
        Intrinsics.checkNotNullExpressionValue(recordCountView, "findViewById(...)");
        this.tvRecordCount = (TextView) recordCountView;
        View newList0View = view.findViewById(R.id.newPlayList0);
        Intrinsics.checkNotNullExpressionValue(newList0View, "findViewById(...)");
        this.newPlayList0 = (LinearLayout) newList0View;
        View newList1View = view.findViewById(R.id.newPlayList1);
        Intrinsics.checkNotNullExpressionValue(newList1View, "findViewById(...)");
        this.newPlayList1 = (LinearLayout) newList1View;
        View importView = view.findViewById(R.id.importPlayList);
        Intrinsics.checkNotNullExpressionValue(importView, "findViewById(...)");
        this.importPlayList = (LinearLayout) importView;
        View playlistView = view.findViewById(R.id.mePlaylist);
        Intrinsics.checkNotNullExpressionValue(playlistView, "findViewById(...)");
        this.mePlaylist = (RecyclerView) playlistView;
        View settingsView = view.findViewById(R.id.openSettings);
        Intrinsics.checkNotNullExpressionValue(settingsView, "findViewById(...)");
        this.openSettings = (ImageView) settingsView;
        // The counts run after all three TextViews are bound; if called any earlier, the update
        // methods would only log an error.
        updateLikeCount();
        updateDownloadCount();
        updateRecordCount();
        RecyclerView recyclerView = this.mePlaylist;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mePlaylist");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the first onViewCreated of this instance creates the adapter; a rebuilt view reuses
        // it and its items, while refreshPlaylists below reloads them.
        if (this.playlistAdapter == null) {
            this.playlistAdapter = new SongListAdapter(new ArrayList(), new MeFragmentItemHandler(this, 3), this);
        }
        RecyclerView recyclerView2 = this.mePlaylist;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mePlaylist");
            throw null;
        }
        recyclerView2.setAdapter(this.playlistAdapter);
        // Runs on every view creation, so playlists changed while the view was gone are listed
        // again.
        refreshPlaylists();
        LinearLayout linearLayout = this.likeParentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("likeParentLayout");
            throw null;
        }
        // Listener kinds 0 to 5 go, in order, to the like, download and record rows, the two
        // new-playlist rows and the settings icon.
        linearLayout.setOnClickListener(new MeFragmentClickListener(this, 0));
        LinearLayout linearLayout2 = this.downParentLayout;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downParentLayout");
            throw null;
        }
        linearLayout2.setOnClickListener(new MeFragmentClickListener(this, 1));
        LinearLayout linearLayout3 = this.recordParentLayout;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordParentLayout");
            throw null;
        }
        linearLayout3.setOnClickListener(new MeFragmentClickListener(this, 2));
        LinearLayout linearLayout4 = this.newPlayList0;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPlayList0");
            throw null;
        }
        linearLayout4.setOnClickListener(new MeFragmentClickListener(this, 3));
        LinearLayout linearLayout5 = this.newPlayList1;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPlayList1");
            throw null;
        }
        linearLayout5.setOnClickListener(new MeFragmentClickListener(this, 4));
        LinearLayout linearLayout6 = this.importPlayList;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importPlayList");
            throw null;
        }
        linearLayout6.setOnClickListener(new NoOpClickListener());
        ImageView imageView = this.openSettings;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("openSettings");
            throw null;
        }
        imageView.setOnClickListener(new MeFragmentClickListener(this, 5));
        // These static fields hold this fragment until onDestroyView clears them, so it must run to release
        // it.
        SongUtils.mePage = this;
        AppState.downloadsPage = this;
        AppState.recordsPage = this;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the static fields keeps outside code from updating views that no longer exist;
        // onViewCreated sets them again when the view is rebuilt.
        super.onDestroyView();
        SongUtils.mePage = null;
        AppState.downloadsPage = null;
        AppState.recordsPage = null;
    }

    /**
     * Static, unlike the other counters, because its file sits at a fixed absolute path on shared
     * storage and needs no Context. A missing file or a missing recordList key gives 0.
     */
    public static int countDownloads() {
        try {
            File file = new File("/storage/emulated/0/Music/Rongle Miui/download/", "download_records.json");
            if (!file.exists()) {
                return 0;
            }
            // parseString throws on malformed text, getAsJsonObject throws on a top-level array or
            // primitive, and getAsJsonArray throws when recordList is not an array; every one of
            // these is logged below and counts as 0.
            JsonObject records = JsonParser.parseString(FilesKt.readText(file, Charsets.UTF_8)).getAsJsonObject();
            if (records.has("recordList")) {
                return records.getAsJsonArray("recordList").size();
            }
            return 0;
        } catch (Exception e) {
            CommonUtils.logError("\u83b7\u53d6\u4e0b\u8f7d\u6b4c\u66f2\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
            return 0;
        }
    }

    /**
     * Counts LikeList.json the same way countDownloads counts its file, but from the app-specific
     * cache directory.
     */
    public final int countLikes() {
        try {
            Context context = getContext();
            File baseDir;
            // Fall back to internal storage when external files are unavailable
            if (context == null || (baseDir = context.getExternalFilesDir("cache")) == null) {
                Context fallbackContext = getContext();
                if (fallbackContext != null) {
                    baseDir = fallbackContext.getFilesDir();
                } else {
                    baseDir = null;
                }
            }
            File file = new File(baseDir, "LikeList.json");
            if (!file.exists()) {
                return 0;
            }
            JsonObject records = JsonParser.parseString(FilesKt.readText(file, Charsets.UTF_8)).getAsJsonObject();
            if (records.has("recordList")) {
                return records.getAsJsonArray("recordList").size();
            }
            return 0;
        } catch (Exception e) {
            CommonUtils.logError("\u83b7\u53d6\u559c\u6b22\u6b4c\u66f2\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
            return 0;
        }
    }

    /**
     * Same as countLikes, but over routeList.json, which holds the play records.
     */
    public final int countRecords() {
        try {
            Context context = getContext();
            File baseDir;
            if (context == null || (baseDir = context.getExternalFilesDir("cache")) == null) {
                Context fallbackContext = getContext();
                if (fallbackContext != null) {
                    baseDir = fallbackContext.getFilesDir();
                } else {
                    baseDir = null;
                }
            }
            File file = new File(baseDir, "routeList.json");
            if (!file.exists()) {
                return 0;
            }
            JsonObject records = JsonParser.parseString(FilesKt.readText(file, Charsets.UTF_8)).getAsJsonObject();
            if (records.has("recordList")) {
                return records.getAsJsonArray("recordList").size();
            }
            return 0;
        } catch (Exception e) {
            CommonUtils.logError("\u83b7\u53d6\u64ad\u653e\u8bb0\u5f55\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
            return 0;
        }
    }

    /**
     * Picks the app-specific external playlists directory, or the internal files dir when that is
     * missing or the fragment has no Context. Returns null when there is no Context or the chosen
     * path is not an existing directory.
     */
    public final File getPlaylistDir() {
        Context context = getContext();
        File playlistDir = null;
        File baseDir;
        if (context == null || (baseDir = context.getExternalFilesDir("playlists")) == null) {
            Context fallbackContext = getContext();
            if (fallbackContext != null) {
                baseDir = fallbackContext.getFilesDir();
            } else {
                baseDir = null;
            }
        }
        if (baseDir != null && baseDir.isDirectory()) {
            playlistDir = new File(baseDir, "");
        }
        if (playlistDir != null) {
            playlistDir.mkdirs();
        }
        return playlistDir;
    }

    public final void refreshPlaylists() {
        // The scope is built per call and not kept, so the refresh is not cancelled when the view
        // is destroyed.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaylistRefreshCoroutine(this, null, 1));
    }

    // The next id is the highest numeric id among the saved playlists plus one.
    public final String generatePlaylistId() {
        File[] files;
        int maxId = 0;
        try {
            File playlistDir = getPlaylistDir();
            // A missing directory or a failed listing counts as no playlists, which yields 0001.
            if (playlistDir == null || (files = playlistDir.listFiles(new FileNameFilter(7))) == null) {
                files = new File[0];
            }
            int length = files.length;
            int counter = 0;
            while (counter < length) {
                try {
                    File file = files[counter];
                    Intrinsics.checkNotNull(file);
                    // Only the id's digits count, joined in order: "pl12" and "a1b2" both give 12
                    // and "0007" gives 7. An id with no digits, or with too many digits for an
                    // int, makes toIntOrNull return null and is ignored.
                    String id = new JSONObject(FilesKt.readText(file, Charsets.UTF_8)).optString("id", "");
                    Intrinsics.checkNotNull(id);
                    StringBuilder sb = new StringBuilder();
                    for (int i2 = 0; i2 < id.length(); i2++) {
                        char character = id.charAt(i2);
                        if (Character.isDigit(character)) {
                            sb.append(character);
                        }
                    }
                    Integer parsedId = StringsKt.toIntOrNull(sb.toString());
                    if (parsedId != null && parsedId.intValue() > maxId) {
                        maxId = parsedId.intValue();
                    }
                } catch (Exception ignored) {
                }
                counter++;
            }
            // Pads to at least four digits: saved ids 0003 and 0012 give a max of 12 and return
            // 0013; past 9999 the result is just longer, such as 10000.
            return String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(maxId + 1)}, 1));
        } catch (Exception e) {
            Log.w("MeFragment", "\u8ba1\u7b97\u4e0b\u4e00\u4e2a\u6b4c\u5355ID\u5931\u8d25\uff0c\u4f7f\u75280001: " + e.getMessage());
            return "0001";
        }
    }

    /**
     * Must run on the main thread since it sets view text. The
     * UninitializedPropertyAccessException raised when the TextView is not bound yet is caught
     * below, so an early call only logs.
     */
    public final void updateDownloadCount() {
        try {
            int count = countDownloads();
            TextView textView = this.tvDownloadCount;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDownloadCount");
                throw null;
            }
            // The label is followed by a middle dot and the count, so a count of 3 ends the text
            // with "· 3".
            textView.setText("\u4e0b\u8f7d \u00b7 " + count);
            Log.d("MeFragment", "\u66f4\u65b0\u4e0b\u8f7d\u6570\u91cf: " + count);
        } catch (Exception e) {
            CommonUtils.logError("\u66f4\u65b0\u4e0b\u8f7d\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
        }
    }

    /**
     * Same pattern as updateDownloadCount, for the like count.
     */
    public final void updateLikeCount() {
        try {
            int count = countLikes();
            TextView textView = this.tvLikeCount;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvLikeCount");
                throw null;
            }
            textView.setText("\u559c\u6b22 \u00b7 " + count);
            Log.d("MeFragment", "\u66f4\u65b0\u559c\u6b22\u6570\u91cf: " + count);
        } catch (Exception e) {
            CommonUtils.logError("\u66f4\u65b0\u559c\u6b22\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
        }
    }

    /**
     * Same pattern as updateDownloadCount, for the play-record count.
     */
    public final void updateRecordCount() {
        try {
            int count = countRecords();
            TextView textView = this.tvRecordCount;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRecordCount");
                throw null;
            }
            textView.setText("\u8bb0\u5f55 \u00b7 " + count);
            Log.d("MeFragment", "\u66f4\u65b0\u8bb0\u5f55\u6570\u91cf: " + count);
        } catch (Exception e) {
            CommonUtils.logError("\u66f4\u65b0\u8bb0\u5f55\u6570\u91cf\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
        }
    }

    /** Tab shown again, or a play record added or removed: all three counts are read again. */
    public final void updateUi() {
        updateLikeCount();
        updateDownloadCount();
        updateRecordCount();
    }

    /** A download finished or a download record was removed. */
    public final void loadData() {
        updateDownloadCount();
    }

    /** A song was liked or unliked. */
    public final void refreshList() {
        updateLikeCount();
    }

    /** A song was removed from the open playlist: the playlists are listed again with their new counts. */
    public final void refreshLayout() {
        refreshPlaylists();
    }

    /**
     * Creates the playlist file "name + id.json" on the IO dispatcher; onPlaylistCreated reports
     * the outcome on the main thread.
     */
    public final void createPlaylistFile(String name) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MusicTaskCoroutineKt.createPlaylistFile(this, name, (kotlin.coroutines.Continuation) continuation));
    }

    /** Success: tip, playlists listed again, the create sheet closed. Failure: tip only. */
    public final void onPlaylistCreated(boolean success) {
        // invokeSuspend is called directly with Unit and a null completion, so the tip runs at
        // once on the caller's thread, which must be the main thread for the toast and the sheet
        // dismissal.
        new ResultTipContinuation(success, this, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /** A short tip in the app's toast layout, at the bottom (a saved playlist added to the queue). */
    public final void showTipsPopup(String text) {
        // requireContext throws IllegalStateException once the fragment is detached, so callers
        // must only call this while it is attached.
        Context context = requireContext();
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        CommonUtils.showToastAt(toast, 81, 0, 200, view);
    }
}
