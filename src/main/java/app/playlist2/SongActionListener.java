/*
 * Handles a tap on a song's option sheet by closing that sheet and opening a follow-up dialog,
 * either for downloading the song or for adding it to a playlist. Every branch takes the same
 * path. It logs the tap and dismisses this.sheet. It then creates a ClickState and sets its
 * layoutId and a SongSheetBinder that refers to the new dialog. Finally it shows the dialog
 * through the activity's support fragment manager. Kinds 0, 2 and 4 are download buttons that
 * split further on the song's route. Kinds 1 and 3, and any other value, open the playlist
 * selector. kind also fixes the log tag and the binder kind passed on.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.ClickState;

/**
 * Click handler shared by several song lists. kind chooses between a download action and an
 * add-to-playlist action, and which SongSheetBinder kind the new dialog gets.
 */
public final class SongActionListener implements View.OnClickListener {
    /**
     * The song whose name, and for downloads whose route, is read on each click; it is passed to
     * the new SongSheetBinder.
     */
    public final SongItem item;
    /**
     * Used twice per click: it is handed to SongSheetBinder, and it is tested for being an
     * AppCompatActivity to reach a fragment manager.
     */
    public final Context context;
    /**
     * The sheet this button sits on. It is dismissed before the new dialog is built, so it closes
     * even when the new dialog cannot be shown.
     */
    public final ClickState sheet;
    // Selects which adapter and which button this listener serves
    public final int kind;




    public SongActionListener(SongItem item, Context context, ClickState sheet, int i) {
        this.kind = i;
        this.item = item;
        this.sheet = sheet;
        this.context = context;
    }

    /**
     * Each branch calls dismiss() on this.sheet first, then builds a fresh ClickState whose viewBinder
     * holds that same new dialog, not this.sheet. If the context is not an AppCompatActivity, dismiss() has still
     * run, but only an error is logged and no dialog is shown.
     */
    @Override

    public final void onClick(View v) {
        // Kind map: 0 downloads with the LikedSongAdapter tag, 2 with RecordSongAdapter, and 4
        // with SongAdapter. Kinds 1 and 3, and any other value, open the playlist selector and log
        // as SongAdapter.
        switch (this.kind) {
            case 0:
                SongItem item = this.item;

                String songName = item.name;
                // route is read before dismiss() but compared only after it. A null route
                // therefore lets the sheet close and then throws NullPointerException at the
                // equals call.
                String route = item.route;
                Log.d("LikedSongAdapter", "下载按钮被点击: " + songName + ", route: " + route);

                // 直接显示下载对话框
                this.sheet.dismiss();
                // This is an exact, case-sensitive match. Only "NetEase" gets the NetEase dialog;
                // any other route, including "netease", gets the plain download dialog.
                if (route.equals("NetEase")) {
                    // 创建网易云下载对话框的 ClickState
                    ClickState dialog3 = ClickState.newInstance();
                    // Every branch in this method uses this same layout id; the dialogs differ
                    // only in binder kind and fragment tag.
                    dialog3.layoutId = 2131558467;
                    final Context context2 = this.context;
                    // Binder kinds per download case: case 0 gives 1 for this route and 0
                    // otherwise, case 2 gives 5 and 4, and case 4 gives 8 and 7. Keep each pair in
                    // step with SongSheetBinder.
                    dialog3.viewBinder = new SongSheetBinder(item, context2, dialog3, 1);
                    final Context context4 = this.context;
                    AppCompatActivity activity = null;
                    if (context4 instanceof AppCompatActivity) activity = (AppCompatActivity) context4;
                    if (activity != null) {
                        // The tag DownloadNetEaseDialog lets this dialog be looked up later by tag
                        // in the activity's support fragment manager.
                        dialog3.show(activity.getSupportFragmentManager(), "DownloadNetEaseDialog");
                    } else {
                        // Only this log line runs; the new ClickState is dropped without being
                        // shown.
                        Log.e("LikedSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                } else {
                    // 创建普通下载对话框的 ClickState
                    ClickState dialog2 = ClickState.newInstance();
                    dialog2.layoutId = 2131558467;
                    final Context context3 = this.context;
                    dialog2.viewBinder = new SongSheetBinder(item, context3, dialog2, 0);
                    final Context context5 = this.context;
                    AppCompatActivity activity = null;
                    if (context5 instanceof AppCompatActivity) activity = (AppCompatActivity) context5;
                    if (activity != null) {
                        // Plain downloads use the tag DownloadDialog, so a lookup by tag tells the
                        // two download dialogs apart.
                        dialog2.show(activity.getSupportFragmentManager(), "DownloadDialog");
                    } else {
                        Log.e("LikedSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                }
                return;
            case 1:
                SongItem item2 = this.item;

                // Playlist cases read only the song's name; route plays no part, so a null route
                // is harmless here.
                Log.d("SongAdapter", "添加到歌单按钮被点击: ".concat(item2.name));

                // 直接显示歌单选择对话框
                this.sheet.dismiss();
                // 创建新的 ClickState 来显示歌单选择对话框
                ClickState playlistDialog = ClickState.newInstance();
                // The layout is the same one the download dialogs use; the playlist screen differs
                // only through the binder set next.
                playlistDialog.layoutId = 2131558467;
                final Context context7 = this.context;
                // Context comes before item here, the reverse of the download cases. The argument
                // types select a different SongSheetBinder constructor, so swapping them changes
                // which one runs.
                playlistDialog.viewBinder = new SongSheetBinder(context7, item2, playlistDialog, 3);

                // 显示歌单选择对话框
                final Context ctx7 = this.context;
                AppCompatActivity activity7 = null;
                if (ctx7 instanceof AppCompatActivity) activity7 = (AppCompatActivity) ctx7;
                if (activity7 != null) {
                    // The tag PlaylistSelectorDialog is shared by kind 1, kind 3 and the default
                    // case.
                    playlistDialog.show(activity7.getSupportFragmentManager(), "PlaylistSelectorDialog");
                } else {
                    Log.e("SongAdapter", "Context is not FragmentActivity, cannot show playlist selector");
                }
                return;
            // Same flow as case 0, logged under RecordSongAdapter.
            case 2:
                SongItem item3 = this.item;

                String songName2 = item3.name;
                String route2 = item3.route;
                Log.d("RecordSongAdapter", "下载按钮被点击: " + songName2 + ", route: " + route2);

                // 直接显示下载对话框
                this.sheet.dismiss();
                // As in case 0, a null route throws here after the sheet has already been
                // dismissed.
                if (route2.equals("NetEase")) {
                    // 创建网易云下载对话框的 ClickState
                    ClickState dialog5 = ClickState.newInstance();
                    dialog5.layoutId = 2131558467;
                    final Context context10 = this.context;
                    dialog5.viewBinder = new SongSheetBinder(item3, context10, dialog5, 5);
                    final Context context12 = this.context;
                    AppCompatActivity activity12 = null;
                    if (context12 instanceof AppCompatActivity) activity12 = (AppCompatActivity) context12;
                    if (activity12 != null) {
                        dialog5.show(activity12.getSupportFragmentManager(), "DownloadNetEaseDialog");
                    } else {
                        Log.e("RecordSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                } else {
                    // 创建普通下载对话框的 ClickState
                    ClickState dialog4 = ClickState.newInstance();
                    dialog4.layoutId = 2131558467;
                    final Context context11 = this.context;
                    dialog4.viewBinder = new SongSheetBinder(item3, context11, dialog4, 4);
                    final Context context13 = this.context;
                    AppCompatActivity activity13 = null;
                    if (context13 instanceof AppCompatActivity) activity13 = (AppCompatActivity) context13;
                    if (activity13 != null) {
                        dialog4.show(activity13.getSupportFragmentManager(), "DownloadDialog");
                    } else {
                        Log.e("RecordSongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                }
                return;
            // Same playlist flow as case 1; only the binder kind differs.
            case 3:
                SongItem item4 = this.item;

                Log.d("SongAdapter", "添加到歌单按钮被点击: ".concat(item4.name));

                // 直接显示歌单选择对话框
                this.sheet.dismiss();
                // 创建新的 ClickState 来显示歌单选择对话框
                ClickState playlistDialog2 = ClickState.newInstance();
                playlistDialog2.layoutId = 2131558467;
                final Context context14 = this.context;
                // Uses the same context-first constructor as case 1, with binder kind 6 in place
                // of 3.
                playlistDialog2.viewBinder = new SongSheetBinder(context14, item4, playlistDialog2, 6);

                // 显示歌单选择对话框
                final Context context15 = this.context;
                AppCompatActivity activity15 = null;
                if (context15 instanceof AppCompatActivity) activity15 = (AppCompatActivity) context15;
                if (activity15 != null) {
                    playlistDialog2.show(activity15.getSupportFragmentManager(), "PlaylistSelectorDialog");
                } else {
                    Log.e("SongAdapter", "Context is not FragmentActivity, cannot show playlist selector");
                }
                return;
            // Same download flow as case 0, logged under SongAdapter.
            case 4:
                SongItem item5 = this.item;

                String songName3 = item5.name;
                String route3 = item5.route;
                Log.d("SongAdapter", "下载按钮被点击: " + songName3 + ", route: " + route3);

                // 直接显示下载对话框
                this.sheet.dismiss();
                // The route check is the same case-sensitive equals, with the same null behaviour
                // as the other download cases.
                if (route3.equals("NetEase")) {
                    // 创建网易云下载对话框的 ClickState
                    ClickState dialog7 = ClickState.newInstance();
                    dialog7.layoutId = 2131558467;
                    final Context context17 = this.context;
                    dialog7.viewBinder = new SongSheetBinder(item5, context17, dialog7, 8);
                    final Context context19 = this.context;
                    AppCompatActivity activity19 = null;
                    if (context19 instanceof AppCompatActivity) activity19 = (AppCompatActivity) context19;
                    if (activity19 != null) {
                        dialog7.show(activity19.getSupportFragmentManager(), "DownloadNetEaseDialog");
                    } else {
                        Log.e("SongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                } else {
                    // 创建普通下载对话框的 ClickState
                    ClickState dialog6 = ClickState.newInstance();
                    dialog6.layoutId = 2131558467;
                    final Context context18 = this.context;
                    dialog6.viewBinder = new SongSheetBinder(item5, context18, dialog6, 7);
                    final Context context20 = this.context;
                    AppCompatActivity activity20 = null;
                    if (context20 instanceof AppCompatActivity) activity20 = (AppCompatActivity) context20;
                    if (activity20 != null) {
                        dialog6.show(activity20.getSupportFragmentManager(), "DownloadDialog");
                    } else {
                        Log.e("SongAdapter", "Context is not FragmentActivity, cannot show dialog");
                    }
                }
                return;
            // Any kind above 4, and any negative kind, lands here and opens the playlist selector.
            default:
                SongItem item6 = this.item;

                Log.d("SongAdapter", "添加到歌单按钮被点击: ".concat(item6.name));

                // 直接显示歌单选择对话框
                this.sheet.dismiss();
                // 创建新的 ClickState 来显示歌单选择对话框
                ClickState playlistDialog3 = ClickState.newInstance();
                playlistDialog3.layoutId = 2131558467;
                final Context context21 = this.context;
                // Binder kind 10 is used only by this default case; kinds 1 and 3 of this listener
                // pass 3 and 6 instead.
                playlistDialog3.viewBinder = new SongSheetBinder(context21, item6, playlistDialog3, 10);

                // 显示歌单选择对话框
                final Context context22 = this.context;
                AppCompatActivity activity22 = null;
                if (context22 instanceof AppCompatActivity) activity22 = (AppCompatActivity) context22;
                if (activity22 != null) {
                    playlistDialog3.show(activity22.getSupportFragmentManager(), "PlaylistSelectorDialog");
                } else {
                    // Nothing else follows this log line; the tapped sheet was already dismissed
                    // before the new dialog was built.
                    Log.e("SongAdapter", "Context is not FragmentActivity, cannot show playlist selector");
                }
                return;
        }

    }
}
