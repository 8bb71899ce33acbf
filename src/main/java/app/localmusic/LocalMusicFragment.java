/*
 * Lists the device's local music in a RecyclerView and keeps an in-memory playlist and a JSON file
 * in step with it. When the view is created, it checks the audio or storage read permissions for
 * the running SDK, then either requests them with code 1001 or starts loading at once. After a
 * request, onRequestPermissionsResult or the onResume re-check either loads or shows the empty
 * state with a toast. Loading runs as a coroutine in the fragment's lifecycle scope, and the
 * public wrappers further down expose cache, scan, count, visibility and playlist steps. musicList
 * is one list instance shared with the adapter, and PlaylistStore is shared static state that the
 * playlist helpers reset and refill.
 */
package app.localmusic;

import app.playlist.CommonUtils;

import com.bm.ronglemini.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.playlist2.CoroutineTask;
import app.playlist2.MusicTaskCoroutineKt;
import app.playlist2.SongListAdapter;

import app.music.MusicItem;

import app.player.PlaylistStore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.io.FilesKt;

public final class LocalMusicFragment extends Fragment {

    /**
     * Set true in onViewCreated right before requesting permissions, and cleared in both onResume and onRequestPermissionsResult.
     */
    public boolean isRequestingPermission;
    /**
     * The view and adapter fields stay null until onViewCreated assigns them, so the helpers that
     * read them must not run before that.
     */
    public SongListAdapter musicAdapter;
    public TextView countText;
    public TextView loadingText;
    public View loadingLayout;
    public View emptyLayout;

    public RecyclerView recyclerView;

    /**
     * This same instance becomes the adapter's items in onViewCreated, so anything added here is
     * what the list shows. onResume uses isEmpty() on it to decide whether a load is still needed.
     */
    public final ArrayList musicList = new ArrayList();

    /**
     * Passing the layout id to the Fragment constructor makes Fragment inflate
     * fragment_local_music itself, so no onCreateView override is needed.
     */
    public LocalMusicFragment() {
        super(R.layout.fragment_local_music);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("LocalFragment", "onResume: isRequestingPermission=" + this.isRequestingPermission + ", musicList.size=" + this.musicList.size());

        // The flag is set in onViewCreated just before the request is made. Clearing it here makes this
        // re-check run once per request.
        if (this.isRequestingPermission) {
            Log.d("LocalFragment", "检测到权限请求返回，检查权限状态");
            this.isRequestingPermission = false;

            Context context = this.requireContext();
            boolean hasPermission = true;

            // On API 33 and above both media permissions are needed, and below that only the
            // external-storage read permission is. The same array is built in four places in this
            // class, and all of them must stay identical or the checks and the request will
            // disagree.
            String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.ACCESS_MEDIA_LOCATION"} :
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

            // Every permission must be granted. For example, on API 33 with READ_MEDIA_AUDIO
            // granted but ACCESS_MEDIA_LOCATION denied, the loop breaks at the second entry with
            // hasPermission false.
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            // On denial it shows the empty state and a bottom toast placed 200 px up, and returns
            // without loading.
            if (!hasPermission) {
                Log.d("LocalFragment", "权限未授予");
                this.showEmptyState(true);
                Context context2 = this.requireContext();
                View toastView = LayoutInflater.from(context2).inflate(R.layout.toast_image_text, (ViewGroup)null);
                ((TextView)toastView.findViewById(R.id.toast_book_text)).setText("需要存储权限才能扫描本地音乐");
                ImageView toastImage = (ImageView)toastView.findViewById(R.id.toast_book_image);
                Toast toast = CommonUtils.createImageToast(toastImage, R.drawable.toast_box_disconnect_image, context2, 0);
                CommonUtils.showToastAt(toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200, toastView);
                return;
            }

            Log.d("LocalFragment", "权限已授予，准备加载音乐");
            // Loading only when the list is empty keeps a resume that already has songs from
            // scanning again.
            if (this.musicList.isEmpty()) {
                this.loadLocalMusic();
            }
        } else if (this.emptyLayout.getVisibility() == View.VISIBLE && this.musicList.isEmpty()) {
            Context context = this.requireContext();
            String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.ACCESS_MEDIA_LOCATION"} :
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

            boolean hasPermission = true;
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission) {
                Log.d("LocalFragment", "检测到权限可用且列表为空，加载音乐");
                this.loadLocalMusic();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.recyclerView = view.findViewById(R.id.local_songRecyclerView);

        this.countText = view.findViewById(R.id.local_song_count_text);
        this.loadingLayout = view.findViewById(R.id.local_loadingLayout);
        this.emptyLayout = view.findViewById(R.id.local_emptyLayout);
        this.loadingText = view.findViewById(R.id.local_loadingText);
        ArrayList musicList = this.musicList;
        SongListAdapter songListAdapter = new SongListAdapter();

        // The adapter gets the fragment's own list rather than a copy, so both see the same items.
        songListAdapter.items = musicList;
        this.musicAdapter = songListAdapter;
        RecyclerView recyclerView = this.recyclerView;

        Context context = this.requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(this.musicAdapter);

        // Two handlers of the same class, built with mode 0 and mode 1, fill the adapter's
        // callback and host slots.
        this.musicAdapter.callback = new MusicItemActionHandler(this, 0);
        this.musicAdapter.host = new MusicItemActionHandler(this, 1);

        Context context2 = this.requireContext();
        boolean hasPermission = true;

        String[] requiredPerms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.ACCESS_MEDIA_LOCATION"} :
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

        for (String perm : requiredPerms) {
            if (ContextCompat.checkSelfPermission(context2, perm) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        // The flag is raised before the request, so the onResume that follows the system dialog
        // knows to re-check.
        if (!hasPermission) {
            Log.d("LocalFragment", "开始请求存储权限");
            this.isRequestingPermission = true;

            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.ACCESS_MEDIA_LOCATION"} :
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

            // Builds the log text as a comma-separated list. For example, on API 33 the two
            // entries give "android.permission.READ_MEDIA_AUDIO,
            // android.permission.ACCESS_MEDIA_LOCATION".
            StringBuilder permBuilder = new StringBuilder();
            permBuilder.append("");
            int index = 0;

            for (String perm : permissions) {
                ++index;
                if (index > 1) {
                    permBuilder.append(", ");
                }
                permBuilder.append(perm);
            }

            permBuilder.append("");
            String msg = "请求的权限: " + permBuilder.toString();
            Log.d("LocalFragment", msg);


            // 低于 Android 13 时通知权限不需要请求，记录其位置以便过滤
            HashSet<Integer> skippedIndices = new HashSet<>();
            // An empty entry throws IllegalArgumentException. Neither array built above contains
            // POST_NOTIFICATIONS, so skippedCount is 0 here and permissionsToRequest is the same
            // array as permissions.
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    skippedIndices.add(i);
                }
            }
            int skippedCount = skippedIndices.size();
            String[] permissionsToRequest = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
            if (skippedCount > 0) {
                // If every entry were skipped, the method would return without any request, and
                // isRequestingPermission would stay true.
                if (skippedCount == permissions.length) {
                    return;
                }
                int p = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (!skippedIndices.contains(i)) {
                        permissionsToRequest[p++] = permissions[i];
                    }
                }
            }
            // Request code 1001 must match the value onRequestPermissionsResult checks. Requested
            // through the fragment, so the result reaches onRequestPermissionsResult.
            requestPermissions(permissions, 1001);
        } else {
            // With every permission already held, loading starts right away and no request or flag
            // is involved.
            this.loadLocalMusic();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // musicAdapter is null until onViewCreated has run. Any exception from the Glide call is swallowed, so
        // it never propagates.
        if (musicAdapter != null) {

            Context context = this.requireContext();

            try {
                // Pauses Glide's requests for this context.
                com.bumptech.glide.Glide.with(context).pauseRequests();
            } catch (Exception e) {
            }

        }

    }

    /**
     * Replaces the whole PlaylistStore content: it first resets the store, then adds one entry per
     * item in list order, using filePath as the id and "Local" as the route. An empty list leaves
     * the store empty. An exception is only logged, which can leave the store reset and partly
     * filled.
     */
    public static final void initializePlaylistFromLocalMusic(
            LocalMusicFragment fragment,
            List<MusicItem> musicList
    ) {
        try {

            // 重置内存中的播放列表
            PlaylistStore.resetPlayList();
            Log.d("LocalFragment", "已初始化内存播放列表");

            // 将扫描到的音乐添加到内存播放列表
            String route = "Local";
            for (MusicItem musicItem : musicList) {
                PlaylistStore.addPlayListEntry(
                        musicItem.filePath,
                        musicItem.getName(),
                        musicItem.getArtist(),
                        route
                );
            }

            Log.d("LocalFragment", "已添加 " + musicList.size() + " 首本地音乐到内存播放列表，route: " + route);

        } catch (Exception e) {
            CommonUtils.logError("初始化播放列表失败: ", e.getMessage(), "LocalFragment", e);
        }
    }

    /**
     * Writes PlaylistStore's current content to localList.json in the app's files directory;
     * restoreLocalMusicList reads this file back. A failure is logged and nothing else happens, so
     * the in-memory playlist is unaffected.
     */
    public static final void saveLocalList(LocalMusicFragment fragment) {
        try {

            // This path must stay identical to the one in restoreLocalMusicList, or saved lists will
            // never be restored.
            String listPath = fragment.requireContext().getFilesDir().getAbsolutePath() + "/localList.json";

            PlaylistStore.saveData(listPath);
            Log.d("LocalFragment", "已持久化本地音乐列表到: " + listPath);
        } catch (Exception e) {
            CommonUtils.logError("持久化本地音乐列表失败: ", e.getMessage(), "LocalFragment", e);

        }

    }

    /**
     * Swaps between the empty layout and the list: true shows the empty layout and hides the
     * RecyclerView, and false does the reverse. The loading layout is left as it is.
     */
    public final void showEmptyState(boolean empty) {
        View view = this.emptyLayout;
        // These fields are assigned in onViewCreated. Calling this before it reaches the throw if Intrinsics.throwUninitializedPropertyAccessException
        // returns.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
            throw null;
        }
        view.setVisibility(empty ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Results for any other request code are passed to super and otherwise ignored.
        if (requestCode == 1001) {
            this.isRequestingPermission = false;

            // An empty grantResults array, which the platform delivers when the request was
            // interrupted, falls through to the same denial handling below.
            if (grantResults.length != 0) {
                // A single denied entry counts as denial for the whole request. For example,
                // {GRANTED, DENIED} shows the empty state and the toast, and nothing is loaded.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Log.d("LocalFragment", "权限被拒绝");
                        this.showEmptyState(true);
                        Context context = this.requireContext();
                        View view = LayoutInflater.from(context).inflate(R.layout.toast_image_text, (ViewGroup)null);
                        ((TextView)view.findViewById(R.id.toast_book_text)).setText("需要存储权限才能扫描本地音乐");
                        ImageView img = (ImageView)view.findViewById(R.id.toast_book_image);
                        Toast toast = CommonUtils.createImageToast(img, R.drawable.toast_box_disconnect_image, context, 0);
                        CommonUtils.showToastAt(toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200, view);
                        return;
                    }
                }
                Log.d("LocalFragment", "权限已授予，开始加载本地音乐");
                this.loadLocalMusic();
                return;
            }

            Log.d("LocalFragment", "权限被拒绝");
            this.showEmptyState(true);

            Context context = this.requireContext();
            View view = LayoutInflater.from(context).inflate(R.layout.toast_image_text, (ViewGroup)null);
            ((TextView)view.findViewById(R.id.toast_book_text)).setText("需要存储权限才能扫描本地音乐");
            ImageView img = (ImageView)view.findViewById(R.id.toast_book_image);

            Toast toast = CommonUtils.createImageToast(img, R.drawable.toast_box_disconnect_image, context, 0);
            CommonUtils.showToastAt(toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200, view);
        }
    }


    /**
     * Turns the loading view on before launching the coroutine in the lifecycle scope, which is
     * cancelled when the fragment's lifecycle is destroyed. Nothing here turns loading off again;
     * setLoading(false) is available for that.
     */
    public final void loadLocalMusic() {
        Log.d("LocalFragment", "开始加载本地音乐（优先缓存）...");
        showLoading(this, true);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MusicTaskCoroutineKt.loadLocalMusic(this, (kotlin.coroutines.Continuation) continuation));
    }

    /** Reads the cached list (LocalMusicLoader mode 0); null when there is no usable cache. */
    public final List<MusicItem> loadMusicCache() {
        // invokeSuspend is called directly on the calling thread with Unit, and its result is cast
        // to the list type.
        return (List<MusicItem>) new LocalMusicLoader(this, null, 0).invokeSuspend(Unit.INSTANCE);
    }

    /** Scans MediaStore (LocalMusicLoader mode 1). */
    public final List<MusicItem> scanMediaStore() {
        return (List<MusicItem>) new LocalMusicLoader(this, null, 1).invokeSuspend(Unit.INSTANCE);
    }

    /** Writes the list to the cache file (CoroutineTask case 1). */
    public final void saveMusicCache(List<MusicItem> list) {
        new CoroutineTask(this, (Object) list, null, 1).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * These instance methods are thin wrappers that forward to the static helpers and to
     * showEmptyState.
     */
    public final void updateSongCount(int count) {
        setSongCount(this, count);
    }

    public final void setLoading(boolean show) {
        showLoading(this, show);
    }

    public final void showEmptyView(boolean show) {
        showEmptyState(show);
    }

    public final void addToPlaylist(List<MusicItem> list) {
        initializePlaylistFromLocalMusic(this, list);
    }

    /** Persists the playlist that addToPlaylist has just filled. */
    public final void onMusicLoaded() {
        saveLocalList(this);
    }

    /**
     * Every call resets the text and hides the empty layout, whatever show is. So
     * showLoading(false) leaves the list visible, and a caller that wants the empty state must
     * call showEmptyState(true) after it.
     */
    public static void showLoading(LocalMusicFragment fragment, boolean show) {
        TextView loadingText = fragment.loadingText;
        if (loadingText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingText");
            throw null;
        }
        loadingText.setText("正在扫描本地音乐...");

        View loadingLayout = fragment.loadingLayout;
        if (loadingLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingLayout");
            throw null;
        }
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        View recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);

        View emptyLayout = fragment.emptyLayout;
        if (emptyLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
            throw null;
        }
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The count is put in front of a fixed suffix, so 12 becomes "12首歌曲".
     */
    public static final void setSongCount(LocalMusicFragment fragment, int count) {
        TextView countText = fragment.countText;
        if (countText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countText");
            throw null;
        }
        countText.setText(count + "首歌曲");
    }

    /**
     * Rebuilds PlaylistStore from localList.json. A missing file returns before the store is
     * touched. Otherwise the store is reset first, so a parse error afterwards, or a file with no
     * "playList" array, leaves it empty or partly filled. Any exception is only logged.
     */
    public final void restoreLocalMusicList() {

        try {
            String listPath = requireContext().getFilesDir().getAbsolutePath() + "/localList.json";
            File file = new File(listPath);

            if (!file.exists()) {
                return;
            }

            PlaylistStore.resetPlayList();

            String data = FilesKt.readText(file, Charsets.UTF_8);
            JSONObject json = new JSONObject(data);
            JSONArray dataChunk = json.optJSONArray("playList");

            if (dataChunk != null) {
                int length = dataChunk.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = dataChunk.getJSONObject(i);

                    // Missing fields fall back to "", and route falls back to "Local". Entries
                    // whose id is empty are skipped.
                    String id = item.optString("id", "");
                    String name = item.optString("name", "");
                    String artist = item.optString("artist", "");
                    String route = item.optString("route", "Local");

                    Intrinsics.checkNotNull(id);
                    if (id.length() > 0) {
                        PlaylistStore.addPlayListEntry(id, name, artist, route);
                    }
                }
                // The logged number is the array's length, which includes any entries skipped for
                // an empty id. For example, 5 entries with one blank id log 5 while only 4 are
                // added.
                Log.d("LocalFragment", "已从持久化文件恢复 " + dataChunk.length() + " 首本地音乐到内存");
            }

        } catch (Exception e) {
            CommonUtils.logError("恢复本地音乐列表失败: ", e.getMessage(), "LocalFragment", e);
        }
    }

}
