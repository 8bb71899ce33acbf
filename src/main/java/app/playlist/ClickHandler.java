/*
 * Routes a click to one of nine actions selected by kind, and reads target, context and extra as
 * the types that action expects. The actions are: deleting a log file; saving the playlist and
 * resetting the played-indices preference before passing a song to an adapter callback; confirming
 * add-to-play-next or playlist deletion; opening playlist-option or download-quality sheets;
 * searching with a given query; and launching a background task with a backup ID. Casts happen
 * only at click time, so arguments of the wrong type for a kind fail with ClassCastException on
 * the first click, not at construction.
 */
package app.playlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.MeFragment;
import app.home.MeFragmentItemHandler;
import app.playlist2.CommonSongItem;
import app.playlist2.DeletePlaylistListener;
import app.playlist2.DownloadItem;
import app.playlist2.LocalSongAdapter;
import app.playlist2.SheetContentBinder;
import app.playlist2.MultiTypeAdapter;
import app.playlist2.MusicTaskCoroutine;
import app.playlist2.QualityBottomSheet;
import app.playlist2.PlaylistItem;
import app.playlist2.PlaylistSongItem;
import app.playlist2.SongCardViewHolder;
import app.playlist2.SongGridHolder;
import app.playlist2.SongHolder;
import app.playlist2.SongListAdapter;
import app.playlist2.MusicItemHolder;
import app.player.PlaylistStore;
import app.search.HomeFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import app.dialog.ClickState;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AppCompatActivity;
import app.music.MusicItem;
import app.util.DelayUtil;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.text.StringsKt;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.LogActivity;
import com.bm.ronglemini.activity.MainActivity;

import java.io.File;

public final class ClickHandler implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    public final Object context;
    public final int kind;

    /**
     * The arguments are taken in the order target, context, extra, unlike the field order.
     */
    public ClickHandler(Object target, Object context, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object contextArg = this.context;
        Object target = this.target;
        // kind selects which of the click actions sharing this class runs
        switch (kind) {
            case 0:
                File file = (File) target;
                LogActivity logActivity = (LogActivity) contextArg;
                android.app.Dialog appDialog = (android.app.Dialog) extra;
                // A null target throws here, with file named in the message, before any delete is
                // tried.
                Intrinsics.checkNotNullParameter(file, "file");
                boolean deleted = false;
                try {
                    deleted = file.delete();
                } catch (Exception e) {
                    CommonUtils.logError("\u5220\u9664\u65e5\u5fd7\u6587\u4ef6\u5931\u8d25: ", e.getMessage(), "CrashLogManager", e);
                }
                // A delete that returns false or throws shows the failure toast and leaves the
                // dialog open. Only success reloads the log list and dismisses the dialog.
                if (deleted) {
                    Toast.makeText(logActivity, "\u5df2\u5220\u9664\u65e5\u5fd7", Toast.LENGTH_SHORT).show();
                    logActivity.loadLogs();
                    appDialog.dismiss();
                    return;
                }
                Toast.makeText(logActivity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                SongHolder songHolder = (SongHolder) target;
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) contextArg;
                DownloadItem downloadItem = (DownloadItem) extra;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                DelayUtil.cancel(context);
                try {
                    Context context2 = songHolder.dividerView.getContext();
                    // The path is the app's internal files directory followed by /playList.json.
                    // An exception while saving or while editing preferences is logged, and the
                    // click still goes on to the callback.
                    String playlistPath = context2.getFilesDir().getAbsolutePath() + "/" + "playList.json";
                    PlaylistStore.saveData(playlistPath);
                    SharedPreferences.Editor edit = context2.getSharedPreferences("app_data", 0).edit();
                    // played_indices in the app_data preferences is set to an empty string rather
                    // than removed. apply writes it asynchronously.
                    edit.putString("played_indices", "");
                    edit.apply();
                    Log.d("PlayModeManager", "\u5df2\u6e05\u7a7a\u5df2\u64ad\u653e\u5e8f\u53f7\u5217\u8868");
                    Log.d("DownloadSongAdapter", "\u5df2\u5199\u5165\u64ad\u653e\u5217\u8868\u5230: " + playlistPath);
                } catch (Exception e) {
                    CommonUtils.logError("\u5199\u5165\u64ad\u653e\u5217\u8868\u5931\u8d25: ", e.getMessage(), "DownloadSongAdapter", e);
                }
                ((MeFragmentItemHandler) multiTypeAdapter.clickListener).invoke(downloadItem);
                AppCompatActivity activity = null;
                Object context2 = songHolder.dividerView.getContext();
                // Only a MainActivity context leads on to closing sheets. Any other context ends
                // the click here.
                if (context2 instanceof MainActivity) {
                    activity = (MainActivity) context2;
                }
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        Iterable<Fragment> fragments = fragmentManager.getFragments();
                        if (fragments != null) {
                            // Every MeFragment in the activity's fragment list has its playlist
                            // sheet dismissed. Its reference is then set to null, even when it
                            // already was.
                            for (Fragment fragment : fragments) {
                                if (fragment instanceof MeFragment) {
                                    MeFragment meFragment = (MeFragment) fragment;
                                    BottomSheetDialogFragment bottomSheet = meFragment.playlistSheet;
                                    if (bottomSheet != null) {
                                        bottomSheet.dismiss();
                                    }
                                    meFragment.playlistSheet = null;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MusicItemHolder holder = (MusicItemHolder) target;
                SongListAdapter adapter = (SongListAdapter) contextArg;
                View itemView = (View) extra;
                int bindingAdapterPosition = holder.getPosition();
                // A position of -1 is skipped. Any other value indexes adapter.items directly, so
                // it must lie within the list.
                if (bindingAdapterPosition != -1) {
                    MusicItem item = (MusicItem) adapter.items.get(bindingAdapterPosition);
                    Log.d("LocalMusicAdapter", "Add-to-playlist clicked: " + item.getName());
                    MaterialAlertDialogBuilder addBuilder = new MaterialAlertDialogBuilder(itemView.getContext()).setTitle("\u6dfb\u52a0\u5230\u64ad\u653e\u5217\u8868");
                    addBuilder.setMessage("\u662f\u5426\u5c06\u5f53\u524d\u6b4c\u66f2\u6dfb\u52a0\u5230\u4e0b\u4e00\u9996\u64ad\u653e\uff1f");
                    addBuilder.setNegativeButton("\u53d6\u6d88", new DismissClickListener(5));
                    // Nothing changes until the user confirms. The add itself happens in
                    // AddToPlayNextListener, which gets the view and the item.
                    addBuilder.setPositiveButton("\u6dfb\u52a0", new AddToPlayNextListener(itemView, item, 3));
                    addBuilder.show();
                    return;
                }
                return;
            case 3:
                SongGridHolder songGridHolder = (SongGridHolder) target;
                PlaylistItem playlistItem = (PlaylistItem) contextArg;
                SongListAdapter songListAdapter = (SongListAdapter) extra;
                Context context3 = songGridHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                ClickState newInstance = ClickState.newInstance();
                newInstance.layoutId = R.layout.dialog_objectset;
                newInstance.viewBinder = new SheetContentBinder(playlistItem, newInstance, songListAdapter, 0);
                AppCompatActivity activity2 = null;
                if (context3 instanceof AppCompatActivity) {
                    activity2 = (AppCompatActivity) context3;
                }
                // The options dialog needs a FragmentManager, so it is shown only from a
                // AppCompatActivity; any other context just logs an error.
                if (activity2 != null) {
                    newInstance.show(activity2.getSupportFragmentManager(), "PlaylistOptionsDialog");
                    return;
                } else {
                    Log.e("PlaylistAdapter", "Context is not FragmentActivity, cannot show dialog");
                    return;
                }
            case 4:
                PlaylistItem item2 = (PlaylistItem) target;
                BottomSheetDialogFragment dialog = (ClickState) contextArg;
                SongListAdapter playlistAdapter = (SongListAdapter) extra;
                String name = item2.name;
                Log.d("PlaylistAdapter", "\u5220\u9664\u6b4c\u5355: ".concat(name));
                // The options sheet is dismissed before the confirmation appears, so cancelling
                // leaves neither one open.
                dialog.dismiss();
                Context context4 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                MaterialAlertDialogBuilder message = new MaterialAlertDialogBuilder(context4).setTitle("\u5220\u9664\u6b4c\u5355");
                // For a playlist named Rock, the message is the fixed prefix, then Rock, then the
                // fixed suffix.
                String message2 = CommonUtils.concatThree("\u786e\u5b9a\u8981\u5220\u9664\u6b4c\u5355 \"", name, "\" \u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u6062\u590d");
                message.setMessage(message2);
                // Deletion happens only in DeletePlaylistListener on confirm. The negative button
                // has no listener, so it just closes the dialog.
                message.setPositiveButton("\u5220\u9664", new DeletePlaylistListener(playlistAdapter, context4, item2));
                message.setNegativeButton("\u53d6\u6d88", null);
                message.show();
                return;
            case 5:
                SongCardViewHolder songCardViewHolder = (SongCardViewHolder) target;
                LocalSongAdapter localSongAdapter = (LocalSongAdapter) contextArg;
                PlaylistSongItem playlistSongItem = (PlaylistSongItem) extra;
                try {
                    // This is the same save-and-reset sequence as kind 1, using the card holder's
                    // context. onPlay below runs whether or not it succeeded.
                    Context context5 = songCardViewHolder.itemView.getContext();
                    String playlistPath2 = context5.getFilesDir().getAbsolutePath() + "/" + "playList.json";
                    PlaylistStore.saveData(playlistPath2);
                    SharedPreferences.Editor edit2 = context5.getSharedPreferences("app_data", 0).edit();
                    edit2.putString("played_indices", "");
                    edit2.apply();
                    Log.d("PlayModeManager", "\u5df2\u6e05\u7a7a\u5df2\u64ad\u653e\u5e8f\u53f7\u5217\u8868");
                    Log.d("PlaylistSongAdapter", "\u5df2\u5199\u5165\u64ad\u653e\u5217\u8868\u5230: " + playlistPath2);
                } catch (Exception e) {
                    CommonUtils.logError("\u5199\u5165\u64ad\u653e\u5217\u8868\u5931\u8d25: ", e.getMessage(), "PlaylistSongAdapter", e);
                }
                localSongAdapter.onPlay.invoke(playlistSongItem);
                return;
            case 6:
                CommonSongItem item3 = (CommonSongItem) target;
                BottomSheetDialogFragment dialog2 = (ClickState) contextArg;
                // extra must be a Context. When it is not an AppCompatActivity, either branch
                // below only logs instead of showing a sheet.
                Context context6 = (Context) extra;
                String name2 = item3.name;
                String route = item3.route;
                Log.d("PlaylistSongAdapter", "\u4e0b\u8f7d\u6309\u94ae\u88ab\u70b9\u51fb: " + name2 + ", route: " + route);
                dialog2.dismiss();
                // route must not be null, or equals throws. Only an exact "NetEase" match picks
                // QualityBottomSheet mode 1 and the DownloadNetEaseDialog tag; every other route uses
                // mode 0.
                if (route.equals("NetEase")) {
                    ClickState newInstance2 = ClickState.newInstance();
                    newInstance2.layoutId = R.layout.dialog_objectset;
                    newInstance2.viewBinder = new QualityBottomSheet(item3, context6, newInstance2, 1);
                    AppCompatActivity activity3 = null;
                    if (context6 instanceof AppCompatActivity) {
                        activity3 = (AppCompatActivity) context6;
                    }
                    if (activity3 != null) {
                        newInstance2.show(activity3.getSupportFragmentManager(), "DownloadNetEaseDialog");
                        return;
                    } else {
                        Log.e("PlaylistSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                        return;
                    }
                }
                ClickState newInstance3 = ClickState.newInstance();
                newInstance3.layoutId = R.layout.dialog_objectset;
                newInstance3.viewBinder = new QualityBottomSheet(item3, context6, newInstance3, 0);
                AppCompatActivity activity4 = null;
                if (context6 instanceof AppCompatActivity) {
                    activity4 = (AppCompatActivity) context6;
                }
                if (activity4 != null) {
                    newInstance3.show(activity4.getSupportFragmentManager(), "DownloadDialog");
                    return;
                } else {
                    Log.e("PlaylistSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    return;
                }
            case 7:
                EditText editText = (EditText) target;
                String item4 = (String) contextArg;
                HomeFragment homeFragment = (HomeFragment) extra;
                editText.setText(item4);
                CharSequence text = editText.getText();
                // The cursor moves to the end of the new text, or to 0 when getText returns null.
                editText.setSelection(text != null ? text.length() : 0);
                homeFragment.hideKeyboard();
                // An empty query only fills the field and hides the keyboard. A non-empty one
                // passes the loading view, when present, to fadeView before the search starts.
                if (item4.length() > 0) {
                    View view2 = homeFragment.loadingView;
                    if (view2 != null) {
                        HomeFragment.fadeView(view2, true);
                    }
                    homeFragment.startSearch(item4);
                    return;
                }
                return;
            // Reached for any kind outside 0 to 7, including negative values.
            default:
                EditText editText2 = (EditText) target;
                MainActivity mainActivity = (MainActivity) contextArg;
                BottomSheetDialogFragment dialog3 = (ClickState) extra;
                // Surrounding whitespace is trimmed, so an ID made only of spaces counts as empty:
                // it shows a toast and keeps the dialog open.
                String backupId = StringsKt.trim(editText2.getText().toString()).toString();
                if (backupId.length() == 0) {
                    Toast.makeText(mainActivity, "\u8bf7\u8f93\u5165\u5907\u4efdID", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    dialog3.dismiss();
                    // The task runs in a newly created CoroutineScope on the IO dispatcher with
                    // default start, receiving the ID and the activity. The click returns without
                    // waiting for it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MusicTaskCoroutine(backupId, mainActivity, null, 8));
                    return;
                }
        }
    }
}
