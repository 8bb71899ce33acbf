/*
 * Click handler for a downloaded-song row that runs one of two actions, fixed by which constructor
 * built it. Mode 0 asks in a dialog whether to add the song to play next; mode 1 toggles the song
 * in a like list kept as JSON on disk. The toggle reads the file, scans its records for the song's
 * id, then calls PlaylistStore to remove or add the record by file path. A successful change
 * updates the row's like icon, shows a toast, vibrates and posts a refresh to the page held in
 * SongUtils.mePage.
 */
package app.playlist2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.home.MeFragment;
import app.music2.SongUtils;
import app.player.PlaylistStore;
import app.playlist.AddToPlayNextListener;
import app.playlist.CommonUtils;
import app.playlist.DismissClickListener;
import app.playlist.DispatchRunnable;
import com.bm.ronglemini.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * 0 when built from (item, holder), 1 when built from (holder, item); any value other than 0
     * runs the like toggle.
     */
    public final int mode;
    public final DownloadItem item;
    public final SongHolder holder;

    public DownloadClickListener(DownloadItem item, SongHolder songHolder) {
        this.mode = 0;
        this.item = item;
        this.holder = songHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DownloadItem item = this.item;
                Log.d("DownloadSongAdapter", "Add-to-playlist clicked: " + item.name + " (" + item.id + ")");
                SongHolder holder = this.holder;
                // The dialog uses the row's context, and its buttons hand the holder and item to
                // listeners defined elsewhere; nothing in this branch touches the queue itself.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(holder.itemView.getContext()).setTitle("添加到播放列表");
                builder.setMessage("是否将当前歌曲添加到下一首播放？");
                builder.setNegativeButton("取消", new DismissClickListener(1));
                builder.setPositiveButton("添加", new AddToPlayNextListener(holder, item, 1));
                builder.show();
                break;
            default:
                DownloadItem item2 = this.item;
                String songId = item2.id;
                SongHolder songHolder = this.holder;
                View itemView = songHolder.itemView;
                // The like file sits in the app's external files under cache, or in internal files
                // when getExternalFilesDir returns null.
                File externalFilesDir = itemView.getContext().getExternalFilesDir("cache");
                File likeDir = externalFilesDir == null ? itemView.getContext().getFilesDir() : externalFilesDir;
                File file = new File(likeDir, "LikeList.json");
                // Every read, parse and store step sits in this try, so a malformed file or a
                // failing store call is logged instead of crashing the click.
                try {
                    // Leaving this block by break means no record matched and sends control on to
                    // the add branch; a match returns from inside it.
                    findRecord:
                    {
                        // A missing file, a root without recordList and an empty array all end in
                        // the add branch, so the song counts as not liked.
                        if (file.exists()) {
                            // The whole file is read as UTF-8 and must hold a JSON object at its
                            // root, or getAsJsonObject throws into the catch.
                            JsonObject root = JsonParser.parseString(FilesKt.readText(file, Charsets.UTF_8)).getAsJsonObject();
                            if (root.has("recordList")) {
                                JsonArray recordList = root.getAsJsonArray("recordList");
                                if (!((Object) recordList instanceof Collection)
                                        || !((Collection) (Object) recordList).isEmpty()) {
                                    List records = recordList.asList();
                                    int size = records.size();
                                    int index = 0;
                                    JsonObject record;
                                    JsonElement idElement;
                                    // Linear scan that stops at the first record whose id matches
                                    // songId; a numeric id is compared by its text, so a stored 42
                                    // matches the song id "42".
                                    do {
                                        if (index >= size) {
                                            break findRecord;
                                        }
                                        Object next = records.get(index);
                                        index++;
                                        record = ((JsonElement) next).getAsJsonObject();
                                        idElement = record.get("id");
                                    } while (!Intrinsics.areEqual(idElement instanceof JsonPrimitive && record.get("id").getAsJsonPrimitive().isNumber()
                                            ? record.get("id").getAsNumber().toString() : record.get("id").getAsString(), songId));
                                    // Already liked: remove the record
                                    if (PlaylistStore.removeRecord(songId, file.getAbsolutePath())) {
                                        // The icon changes only after removeRecord reports
                                        // success.
                                        songHolder.setLiked(false);
                                        Context context = itemView.getContext();
                                        View toastView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
                                        ((TextView) toastView.findViewById(R.id.toast_text)).setText("已取消喜欢");
                                        ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_success);
                                        Toast toast = new Toast(context);
                                        // Duration 0 is Toast.LENGTH_SHORT and gravity 81 is
                                        // bottom with horizontal centring, shown 200 pixels above
                                        // the bottom edge.
                                        toast.setDuration(0);
                                        toast.setGravity(81, 0, 200);
                                        toast.setView(toastView);
                                        toast.show();
                                        Context context2 = itemView.getContext();
                                        SongUtils.vibrateShort(context2);
                                        // The page refresh is skipped when no page is registered
                                        // or it has no activity, and is otherwise posted to the UI
                                        // thread.
                                        MeFragment meFragment = SongUtils.mePage;
                                        if (meFragment != null) {
                                            Activity activity = meFragment.getActivity();
                                            if (activity != null) {
                                                activity.runOnUiThread(new DispatchRunnable(meFragment, 3));
                                            }
                                        }
                                    }
                                    // Returns whether or not removal succeeded, so a click on a
                                    // liked song never falls through to adding it again.
                                    return;
                                }
                            }
                        }
                    }
                    // Adds a record with the song's id, name, artist and route, without the cover;
                    // on success the icon, toast, vibration and page refresh mirror the removal
                    // path.
                    if (PlaylistStore.addRecord(file.getAbsolutePath(), songId, item2.name, item2.artist, item2.route)) {
                        songHolder.setLiked(true);
                        Context context3 = itemView.getContext();
                        View toastView2 = LayoutInflater.from(context3).inflate(R.layout.custom_toast, null);
                        ((TextView) toastView2.findViewById(R.id.toast_text)).setText("已添加到喜欢");
                        ((ImageView) toastView2.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_success);
                        Toast toast2 = new Toast(context3);
                        toast2.setDuration(0);
                        toast2.setGravity(81, 0, 200);
                        toast2.setView(toastView2);
                        toast2.show();
                        Context context4 = itemView.getContext();
                        SongUtils.vibrateShort(context4);
                        MeFragment meFragment2 = SongUtils.mePage;
                        if (meFragment2 != null) {
                            Activity activity2 = meFragment2.getActivity();
                            if (activity2 != null) {
                                activity2.runOnUiThread(new DispatchRunnable(meFragment2, 3));
                            }
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.logError("切换喜欢状态失败: ", e.getMessage(), "DownloadSongAdapter", e);
                }
                break;
        }
    }

    /**
     * Argument order alone selects mode 1, the like toggle.
     */
    public DownloadClickListener(SongHolder songHolder, DownloadItem item) {
        this.mode = 1;
        this.holder = songHolder;
        this.item = item;
    }
}
