/*
 * Handles clicks on a record card in one of two modes, fixed by the constructor that built the
 * listener. Mode 0 opens a confirmation dialog whose positive button hands the holder and record
 * to AddToPlayNextListener. Mode 1 toggles the record's liked state in a LikeList.json file. It
 * scans the file's recordList, removes the record through PlaylistStore when the id is found and
 * otherwise adds it. A confirmed change is then mirrored on the card highlight, a small toast, a
 * vibration and a refresh posted to the Me page. Failures in mode 1 are logged, not shown to the
 * user.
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
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import recycler.ItemHolder;
import app.util.DelayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RecordItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the dialog path; any other value (the second constructor sets 1) selects the like
     * toggle. It is set once per instance.
     */
    public final int mode;
    public final RecordItem item;
    public final CardSongViewHolder holder;

    /**
     * Argument order selects the mode: (record, holder) here gives mode 0, while the constructor
     * taking (holder, record) gives mode 1.
     */
    public RecordItemClickListener(RecordItem recordItem, CardSongViewHolder onPlayClick2) {
        this.mode = 0;
        this.item = recordItem;
        this.holder = onPlayClick2;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    RecordItem item = this.item;
                    Log.d("RecordSongAdapter", "Add-to-playlist clicked: " + item.name + " (" + item.id + ")");
                    CardSongViewHolder holder = this.holder;
                    // The dialog uses the card view's context. This listener changes no state
                    // itself; anything done after confirmation belongs to AddToPlayNextListener.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(holder.itemView.getContext()).setTitle("添加到播放列表");
                    builder.setMessage("是否将当前歌曲添加到下一首播放？");
                    builder.setNegativeButton("取消", new DismissClickListener(8));
                    builder.setPositiveButton("添加", new AddToPlayNextListener(holder, item, 5));
                    builder.show();
                    return;
                }
            default:
                {
                    RecordItem item = this.item;
                    String id = item.id;
                    CardSongViewHolder holder = this.holder;
                    View itemView = holder.itemView;
                    // The like file lives in the app-specific external "cache" directory, or in
                    // internal files storage when that call returns null. Which file is read
                    // therefore depends on whether an external directory was returned.
                    File externalFilesDir = itemView.getContext().getExternalFilesDir("cache");
                    if (externalFilesDir == null) {
                        externalFilesDir = itemView.getContext().getFilesDir();
                    }
                    File file = new File(externalFilesDir, "LikeList.json");
                    try {
                        // A missing file, a root without recordList, an empty array or no matching
                        // id all fall through to the add path below.
                        if (file.exists()) {
                            // The whole file is read and parsed on each click. Malformed JSON or a
                            // non-object root throws and ends in the catch block with nothing
                            // changed.
                            JsonObject root = JsonParser.parseString(FilesKt.readText(file, Charsets.UTF_8)).getAsJsonObject();
                            if (root.has("recordList")) {
                                JsonArray jsonArray = root.getAsJsonArray("recordList");
                                Intrinsics.checkNotNull(jsonArray);
                                boolean arrayEmpty = false;
                                if (((Object) jsonArray instanceof Collection) && ((Collection) (Object) jsonArray).isEmpty()) {
                                    arrayEmpty = true;
                                }
                                if (!arrayEmpty) {
                                    List elements = jsonArray.asList();
                                    int size = elements.size();
                                    int index = 0;
                                    // Linear scan in which the first element with a matching id
                                    // wins. Later duplicates of that id are never reached on this
                                    // click.
                                    while (index < size) {
                                        Object element = elements.get(index);
                                        index++;
                                        // An element that is not an object, or one with no id,
                                        // throws here or just below and ends in the catch block.
                                        JsonObject jsonObject = ((JsonElement) element).getAsJsonObject();
                                        JsonElement idElement = jsonObject.get("id");
                                        // Numeric ids are compared by their string form
                                        String recordId = idElement instanceof JsonPrimitive
                                                && jsonObject.get("id").getAsJsonPrimitive().isNumber()
                                                        ? jsonObject.get("id").getAsNumber().toString()
                                                        : jsonObject.get("id").getAsString();
                                        // Example: a stored numeric id 42 becomes "42" and matches
                                        // a RecordItem whose id is "42".
                                        if (Intrinsics.areEqual(recordId, id)) {
                                            // Found, so the record is removed instead of added.
                                            // The method returns after this block even when
                                            // removeRecord reports false, so a failed removal
                                            // neither adds the record again nor touches the UI.
                                            if (PlaylistStore.removeRecord(id, file.getAbsolutePath())) {
                                                // The highlight, toast, vibration and Me page
                                                // refresh run only after the store confirms the
                                                // change, which keeps the card in step with the
                                                // file.
                                                holder.setHighlighted(false);
                                                Context context = itemView.getContext();
                                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                                // Same hand-built small-toast layout as the add
                                                // path; only the text and the ic_favorite icon
                                                // differ.
                                                View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                                                ((TextView) toastView.findViewById(R.id.toast_text)).setText("已取消喜欢");
                                                ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_favorite);
                                                Toast toast = new Toast(context);
                                                toast.setDuration(0);
                                                toast.setGravity(81, 0, 200);
                                                toast.setView(toastView);
                                                toast.show();
                                                Context vibrationContext = itemView.getContext();
                                                Intrinsics.checkNotNullExpressionValue(vibrationContext, "getContext(...)");
                                                DelayUtil.vibrate(vibrationContext, 20L);
                                                // The Me page is reached through the static
                                                // SongUtils.mePage. The refresh is skipped when that
                                                // page or its activity is null; otherwise
                                                // runOnUiThread runs it on the main thread.
                                                MeFragment meFragment = SongUtils.mePage;
                                                if (meFragment != null) {
                                                    Activity activity = meFragment.getActivity();
                                                    if (activity != null) {
                                                        activity.runOnUiThread(new DispatchRunnable(meFragment, 3));
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // Add path: only the id, name, artist and route are passed to the store,
                        // not the cover or number. The card is highlighted only when addRecord
                        // returns true.
                        if (PlaylistStore.addRecord(file.getAbsolutePath(), id, item.name, item.artist, item.route)) {
                            holder.setHighlighted(true);
                            Context context = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                            ((TextView) toastView.findViewById(R.id.toast_text)).setText("已添加到喜欢");
                            ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_liked);
                            Toast toast = new Toast(context);
                            toast.setDuration(0);
                            toast.setGravity(81, 0, 200);
                            toast.setView(toastView);
                            toast.show();
                            Context vibrationContext = itemView.getContext();
                            Intrinsics.checkNotNullExpressionValue(vibrationContext, "getContext(...)");
                            DelayUtil.vibrate(vibrationContext, 20L);
                            MeFragment meFragment = SongUtils.mePage;
                            if (meFragment != null) {
                                Activity activity = meFragment.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new DispatchRunnable(meFragment, 3));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from reading, parsing or the store goes to
                        // CommonUtils.logError with its message and the "RecordSongAdapter"
                        // string. No toast reports the failure.
                        CommonUtils.logError(
                                "切换喜欢状态失败: ",
                                e.getMessage(),
                                "RecordSongAdapter",
                                e);
                    }
                    return;
                }
        }
    }

    /**
     * Second constructor, giving mode 1, the like toggle.
     */
    public RecordItemClickListener(CardSongViewHolder cardSongViewHolder, RecordItem recordItem) {
        this.mode = 1;
        this.holder = cardSongViewHolder;
        this.item = recordItem;
    }
}
