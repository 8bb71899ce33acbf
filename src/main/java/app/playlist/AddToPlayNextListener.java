/*
 * Handles a dialog's confirm click in one of several ways, chosen by an integer given at
 * construction. One branch empties the play queue in memory and, if the file exists, rewrites
 * playList.json in the app's files directory as an empty list. Every other branch reads the
 * playing song's index from MainActivity and inserts the dialog's song into that same file through
 * PlaylistStore.insertPlayListSong. On success it resets the stored played indices and shows a
 * success toast; otherwise it shows a failure toast. The two Object fields carry what each branch
 * needs and are cast only when the click arrives.
 */
package app.playlist;

import app.music.MusicItem;
import app.playlist2.CardSongViewHolder;
import app.playlist2.DownloadItem;
import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlaylistSongItem;
import app.playlist2.RecordItem;
import app.playlist2.SongCardViewHolder;
import app.playlist2.SongHolder;
import app.playlist2.SongItem;
import app.playlist2.SearchSongHolder;
import app.playlist2.LikedSongViewHolder;
import app.player.PlaylistStore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * The type values map to these pairs: 0 is PlayQueueAdapter and MainActivity, 1 is SongHolder and
 * DownloadItem, 2 is LikedSongViewHolder and SongItem, 3 is View and MusicItem, 4 is
 * SongCardViewHolder and PlaylistSongItem, 5 is CardSongViewHolder and RecordItem, and any other
 * value is SearchSongHolder and SongItem. A pair that does not match its type throws
 * ClassCastException on click, not at construction.
 */
public final class AddToPlayNextListener implements DialogInterface.OnClickListener {
    /**
     * Holds the adapter in the clear-queue branch; in every other branch it is the view or holder
     * whose context must be MainActivity.
     */
    public final Object first;
    /**
     * Holds the activity in the clear-queue branch; in every other branch it is the song item
     * whose fields make up the inserted entry.
     */
    public final Object second;
    /**
     * Final, so one listener instance always runs the same branch.
     */
    public final int type;

    /**
     * No checks happen here; the arguments are stored as given and first cast inside onClick.
     */
    public AddToPlayNextListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String routeText;
        // Any type outside 0 to 5, negatives included, falls to default and is cast as
        // SearchSongHolder and SongItem.
        switch (this.type) {
            case 0:
                PlayQueueAdapter playQueueAdapter = (PlayQueueAdapter) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                dialogInterface.dismiss();
                // The adapter's list is cleared and refreshed before the file is touched, so the
                // on-screen queue is empty even if the file write below fails.
                playQueueAdapter.items.clear();
                playQueueAdapter.refresh();
                try {
                    // Built the same way as in the insert branches, so clearing and inserting act
                    // on one file.
                    String path = mainActivity.getFilesDir().getAbsolutePath() + "/playList.json";
                    File file = new File(path);
                    // A missing file is left missing rather than created. Only an existing file is
                    // overwritten, as UTF-8, with an object holding an empty playList array.
                    if (file.exists()) {
                        FilesKt.writeText(file, "{\"playList\":[]}", Charsets.UTF_8);
                        Log.d("MainActivity", "播放列表已清空");
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while getting the path or writing the file is logged with its
                    // message and swallowed; the in-memory clear stays in effect.
                    CommonUtils.logError("清空播放列表文件失败: ", e.getMessage(), "MainActivity", e);
                    return;
                }
            case 1:
                SongHolder songHolder = (SongHolder) this.first;
                DownloadItem downloadItem = (DownloadItem) this.second;
                dialogInterface.dismiss();
                // The context is taken from the holder's item view because only MainActivity
                // offers readCurrentSong and the files directory used below.
                Context context = songHolder.itemView.getContext();
                // When the view is hosted by another context, the click only dismisses and logs a
                // warning. Nothing is inserted and no toast appears.
                if (!(context instanceof MainActivity)) {
                    Log.w("DownloadSongAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity2 = (MainActivity) context;
                // Only the second element (index) and third element (route) of the returned triple
                // are used; the first is ignored.
                kotlin.Triple<String, Integer, String> current = mainActivity2.readCurrentSong();
                // Unboxing a null index would throw NullPointerException here, which is not caught.
                int songIndex = current.getSecond().intValue();
                // The current song's route is only logged. The inserted entry carries the
                // downloaded item's own route.
                String route = current.getThird();
                StringBuilder sb = new StringBuilder();
                sb.append("Confirm Add -> songIndex=");
                sb.append(songIndex);
                sb.append(", route=");
                // The null substitution only affects the log text. routeText is not passed on.
                if (route == null) {
                    routeText = "null";
                } else {
                    routeText = route;
                }
                sb.append(routeText);
                Log.d("DownloadSongAdapter", sb.toString());
                String playlistPath = mainActivity2.getFilesDir().getAbsolutePath() + "/playList.json";
                // Every negative index collapses to -1 before it reaches the store. For example,
                // -3 becomes -1, while 0 or 7 pass through unchanged.
                if (songIndex < 0) {
                    songIndex = -1;
                }
                // The store receives the file path, the item's id, name and artist, the clamped
                // current index and the item's route. Its boolean result alone picks the success
                // or the failure path.
                if (PlaylistStore.insertPlayListSong(playlistPath, downloadItem.id, downloadItem.name, downloadItem.artist, songIndex, downloadItem.route)) {
                    // Mode 0 is Context.MODE_PRIVATE. The played_indices entry in app_data is
                    // emptied only after a successful insert, so a failed insert leaves it
                    // untouched; apply saves it asynchronously.
                    SharedPreferences.Editor edit = mainActivity2.getSharedPreferences("app_data", 0).edit();
                    edit.putString("played_indices", "");
                    edit.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    Context context2 = songHolder.itemView.getContext();
                    // The toast layout is inflated without a parent. Its text says the song was
                    // added to play next, and its icon is the add_s drawable.
                    View inflate = LayoutInflater.from(context2).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    // showToastAt gets the image toast built around the layout's icon view, then
                    // 81, 0 and 200, then the inflated view. Every branch passes these same three
                    // numbers.
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context2, 0), 81, 0, 200, inflate);
                    return;
                }
                // Failure path: same layout, with text saying the add failed and the fail drawable
                // as icon.
                Context context3 = songHolder.itemView.getContext();
                View inflate2 = LayoutInflater.from(context3).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate2.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate2.findViewById(R.id.toast_icon), (int) R.drawable.fail, context3, 0), 81, 0, 200, inflate2);
                return;
            case 2:
                // Liked-song branch: the same flow as the download branch, with logs tagged
                // LikedSongAdapter.
                LikedSongViewHolder songViewHolder4 = (LikedSongViewHolder) this.first;
                SongItem songItem = (SongItem) this.second;
                dialogInterface.dismiss();
                Context context4 = songViewHolder4.itemView.getContext();
                if (!(context4 instanceof MainActivity)) {
                    Log.w("LikedSongAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity3 = (MainActivity) context4;
                kotlin.Triple<String, Integer, String> current2 = mainActivity3.readCurrentSong();
                int songIndex2 = current2.getSecond().intValue();
                String route2 = current2.getThird();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Confirm Add -> songIndex=");
                sb2.append(songIndex2);
                sb2.append(", route=");
                // Here the route variable itself is overwritten with "null", but it is read
                // nowhere after the log line, so the insert is not affected.
                if (route2 == null) {
                    route2 = "null";
                }
                sb2.append(route2);
                Log.d("LikedSongAdapter", sb2.toString());
                String playlistPath2 = mainActivity3.getFilesDir().getAbsolutePath() + "/playList.json";
                if (songIndex2 < 0) {
                    songIndex2 = -1;
                }
                // The id slot takes songId from the SongItem rather than an id field.
                if (PlaylistStore.insertPlayListSong(playlistPath2, songItem.songId, songItem.name, songItem.artist, songIndex2, songItem.route)) {
                    SharedPreferences.Editor edit2 = mainActivity3.getSharedPreferences("app_data", 0).edit();
                    edit2.putString("played_indices", "");
                    edit2.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    Context context5 = songViewHolder4.itemView.getContext();
                    View inflate3 = LayoutInflater.from(context5).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate3.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate3.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context5, 0), 81, 0, 200, inflate3);
                    return;
                }
                Context context6 = songViewHolder4.itemView.getContext();
                View inflate4 = LayoutInflater.from(context6).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate4.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate4.findViewById(R.id.toast_icon), (int) R.drawable.fail, context6, 0), 81, 0, 200, inflate4);
                return;
            case 3:
                // Local-file branch: the first object is a plain View, and its own context is
                // checked instead of a holder's item view.
                View view = (View) this.first;
                MusicItem localSong = (MusicItem) this.second;
                dialogInterface.dismiss();
                Context context7 = view.getContext();
                if (!(context7 instanceof MainActivity)) {
                    Log.w("LocalMusicAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity4 = (MainActivity) context7;
                kotlin.Triple<String, Integer, String> current3 = mainActivity4.readCurrentSong();
                // As in the other branches, a null index in the triple would throw here during
                // unboxing.
                int songIndex3 = current3.getSecond().intValue();
                String route3 = current3.getThird();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Confirm Add -> songIndex=");
                sb3.append(songIndex3);
                sb3.append(", route=");
                if (route3 == null) {
                    route3 = "null";
                }
                sb3.append(route3);
                Log.d("LocalMusicAdapter", sb3.toString());
                String playlistPath3 = mainActivity4.getFilesDir().getAbsolutePath() + "/playList.json";
                if (songIndex3 < 0) {
                    songIndex3 = -1;
                }
                // A local song is stored with its file path in the id slot and its name and artist
                // from getters. The route is the fixed string "Local" because MusicItem supplies
                // no route here.
                if (PlaylistStore.insertPlayListSong(playlistPath3, localSong.filePath, localSong.getName(), localSong.getArtist(), songIndex3, "Local")) {
                    SharedPreferences.Editor edit3 = mainActivity4.getSharedPreferences("app_data", 0).edit();
                    edit3.putString("played_indices", "");
                    edit3.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    // The toast context is read again from the same view, so it is the
                    // MainActivity checked above.
                    Context context8 = view.getContext();
                    View inflate5 = LayoutInflater.from(context8).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate5.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate5.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context8, 0), 81, 0, 200, inflate5);
                    return;
                }
                Context context9 = view.getContext();
                View inflate6 = LayoutInflater.from(context9).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate6.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate6.findViewById(R.id.toast_icon), (int) R.drawable.fail, context9, 0), 81, 0, 200, inflate6);
                return;
            case 4:
                // Playlist-song branch: the same flow, reading id, name, artist and route straight
                // from PlaylistSongItem fields.
                SongCardViewHolder songCardViewHolder = (SongCardViewHolder) this.first;
                PlaylistSongItem playlistSongItem = (PlaylistSongItem) this.second;
                dialogInterface.dismiss();
                Context context10 = songCardViewHolder.itemView.getContext();
                if (!(context10 instanceof MainActivity)) {
                    Log.w("PlaylistSongAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity5 = (MainActivity) context10;
                kotlin.Triple<String, Integer, String> current4 = mainActivity5.readCurrentSong();
                int songIndex4 = current4.getSecond().intValue();
                String route4 = current4.getThird();
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Confirm Add -> songIndex=");
                sb4.append(songIndex4);
                sb4.append(", route=");
                if (route4 == null) {
                    route4 = "null";
                }
                sb4.append(route4);
                Log.d("PlaylistSongAdapter", sb4.toString());
                String playlistPath4 = mainActivity5.getFilesDir().getAbsolutePath() + "/playList.json";
                // Same clamp as the other branches: any negative index is sent as -1.
                if (songIndex4 < 0) {
                    songIndex4 = -1;
                }
                if (PlaylistStore.insertPlayListSong(playlistPath4, playlistSongItem.id, playlistSongItem.name, playlistSongItem.artist, songIndex4, playlistSongItem.route)) {
                    SharedPreferences.Editor edit4 = mainActivity5.getSharedPreferences("app_data", 0).edit();
                    edit4.putString("played_indices", "");
                    edit4.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    Context context11 = songCardViewHolder.itemView.getContext();
                    View inflate7 = LayoutInflater.from(context11).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate7.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate7.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context11, 0), 81, 0, 200, inflate7);
                    return;
                }
                Context context12 = songCardViewHolder.itemView.getContext();
                View inflate8 = LayoutInflater.from(context12).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate8.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate8.findViewById(R.id.toast_icon), (int) R.drawable.fail, context12, 0), 81, 0, 200, inflate8);
                return;
            case 5:
                // Record branch: the same flow, driven by CardSongViewHolder and RecordItem, with
                // logs tagged RecordSongAdapter.
                CardSongViewHolder cardSongViewHolder = (CardSongViewHolder) this.first;
                RecordItem recordItem = (RecordItem) this.second;
                dialogInterface.dismiss();
                Context context13 = cardSongViewHolder.itemView.getContext();
                if (!(context13 instanceof MainActivity)) {
                    Log.w("RecordSongAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity6 = (MainActivity) context13;
                kotlin.Triple<String, Integer, String> current5 = mainActivity6.readCurrentSong();
                int songIndex5 = current5.getSecond().intValue();
                String route5 = current5.getThird();
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Confirm Add -> songIndex=");
                sb5.append(songIndex5);
                sb5.append(", route=");
                if (route5 == null) {
                    route5 = "null";
                }
                sb5.append(route5);
                Log.d("RecordSongAdapter", sb5.toString());
                String playlistPath5 = mainActivity6.getFilesDir().getAbsolutePath() + "/playList.json";
                if (songIndex5 < 0) {
                    songIndex5 = -1;
                }
                // The inserted entry takes id, name, artist and route from the RecordItem.
                if (PlaylistStore.insertPlayListSong(playlistPath5, recordItem.id, recordItem.name, recordItem.artist, songIndex5, recordItem.route)) {
                    SharedPreferences.Editor edit5 = mainActivity6.getSharedPreferences("app_data", 0).edit();
                    edit5.putString("played_indices", "");
                    edit5.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    Context context14 = cardSongViewHolder.itemView.getContext();
                    View inflate9 = LayoutInflater.from(context14).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate9.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate9.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context14, 0), 81, 0, 200, inflate9);
                    return;
                }
                Context context15 = cardSongViewHolder.itemView.getContext();
                View inflate10 = LayoutInflater.from(context15).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate10.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate10.findViewById(R.id.toast_icon), (int) R.drawable.fail, context15, 0), 81, 0, 200, inflate10);
                return;
            default:
                // The fallback case, the same as case 1 but built from SearchSongHolder and
                // SongItem.
                SearchSongHolder searchSongHolder = (SearchSongHolder) this.first;
                SongItem songItem2 = (SongItem) this.second;
                dialogInterface.dismiss();
                // The search holder's item view supplies the context; a host other than
                // MainActivity ends the click after the warning.
                Context context16 = searchSongHolder.itemView.getContext();
                if (!(context16 instanceof MainActivity)) {
                    Log.w("SongAdapter", "Context is not MainActivity; cannot get current playing song on confirm");
                    return;
                }
                MainActivity mainActivity7 = (MainActivity) context16;
                kotlin.Triple<String, Integer, String> current6 = mainActivity7.readCurrentSong();
                int songIndex6 = current6.getSecond().intValue();
                String route6 = current6.getThird();
                StringBuilder sb6 = new StringBuilder();
                sb6.append("Confirm Add -> songIndex=");
                sb6.append(songIndex6);
                sb6.append(", route=");
                if (route6 == null) {
                    route6 = "null";
                }
                sb6.append(route6);
                Log.d("SongAdapter", sb6.toString());
                String playlistPath6 = mainActivity7.getFilesDir().getAbsolutePath() + "/playList.json";
                if (songIndex6 < 0) {
                    songIndex6 = -1;
                }
                // Like the liked-song branch, this one reads songId, since both carry a SongItem.
                if (PlaylistStore.insertPlayListSong(playlistPath6, songItem2.songId, songItem2.name, songItem2.artist, songIndex6, songItem2.route)) {
                    SharedPreferences.Editor edit6 = mainActivity7.getSharedPreferences("app_data", 0).edit();
                    edit6.putString("played_indices", "");
                    edit6.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");
                    Context context17 = searchSongHolder.itemView.getContext();
                    View inflate11 = LayoutInflater.from(context17).inflate(R.layout.toast_notification, (ViewGroup) null);
                    ((TextView) inflate11.findViewById(R.id.toast_text)).setText("已添加到下一首播放");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate11.findViewById(R.id.toast_icon), (int) R.drawable.add_s, context17, 0), 81, 0, 200, inflate11);
                    return;
                }
                // The failure toast here matches every other branch's failure toast.
                Context context18 = searchSongHolder.itemView.getContext();
                View inflate12 = LayoutInflater.from(context18).inflate(R.layout.toast_notification, (ViewGroup) null);
                ((TextView) inflate12.findViewById(R.id.toast_text)).setText("添加失败");
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) inflate12.findViewById(R.id.toast_icon), (int) R.drawable.fail, context18, 0), 81, 0, 200, inflate12);
                return;
        }
    }
}
