/*
 * Handles item clicks for lists on the profile page as Kotlin one-argument functions, branching on
 * the kind fixed at construction. Kind 0 only logs the tapped liked song, kind 1 does nothing, and
 * kind 2 searches shared storage for a downloaded file of the song and sends it to the main
 * activity to play from that local file. Any other kind takes a playlist and either opens a bottom
 * sheet of its songs or shows an empty-playlist toast. Every branch returns Unit.
 */
package app.home;

import app.playlist2.DownloadItem;
import app.playlist2.PlaylistItem;
import app.playlist2.SongItem;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.playlist.CommonUtils;

import kotlin.collections.CollectionsKt;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;


import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.dialog.ClickState;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MeFragmentItemHandler implements Function1 {

    /**
     * kind picks the branch; fragment supplies the context for toasts, the host activity for
     * playback and the child fragment manager for sheets.
     */
    public final int kind;
    public final MeFragment fragment;

    public MeFragmentItemHandler(MeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                SongItem songItem = (SongItem) object;
                // Only a debug log; no playback starts in this branch.
                CommonUtils.logDebug("Song click handled by LikedSongAdapter: ", songItem.name, "MeFragment");
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                DownloadItem downloadItem = (DownloadItem) object;
                Fragment hostFragment = this.fragment;
                String songName = downloadItem.name;
                Log.d("MeFragment", "Download song click: " + songName);
                try {
                    // The file base name is "name - artist" with each of \ / : * ? " < > |
                    // replaced by an underscore, then trimmed; for example name AC/DC and artist
                    // Live give "AC_DC - Live", and a null name yields the text "null" via string
                    // concatenation.
                    String sanitizedFileName = StringsKt.trim(Pattern.compile("[\\\\/:*?\"<>|]").matcher(songName + " - " + downloadItem.artist).replaceAll("_")).toString();
                    Log.d("MeFragment", "开始检查下载文件: " + sanitizedFileName);
                    // Extensions are tried in this order, and the first file that exists with
                    // non-zero length decides the outcome.
                    List extensions = CollectionsKt.listOf(new String[]{"mp3", "flac", "m4a"});
                    Iterator iterator = extensions.iterator();
                    while (true) {
                        // Reached only when no extension produced a non-empty file, so existing
                        // but empty files also end here.
                        if (!iterator.hasNext()) {
                            Log.e("MeFragment", "本地下载文件不存在或无效: " + sanitizedFileName);
                            // Every candidate path is rebuilt only for the error log; the initial
                            // capacity comes from the size of the extension list.
                            ArrayList searchedPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(extensions, 10));
                            Iterator pathIterator = extensions.iterator();
                            while (pathIterator.hasNext()) {
                                searchedPaths.add("/storage/emulated/0/Music/Rongle Miui/download/" + sanitizedFileName + "." + ((String) pathIterator.next()));
                            }
                            Log.e("MeFragment", "搜索的路径: " + CollectionsKt.joinToString(searchedPaths, ", ", "", "", -1, "...", null));
                            Context context = hostFragment.requireContext();
                            View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                            ((TextView) toastView.findViewById(R.id.toast_text)).setText("本地文件不存在，请重新下载");
                            ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_fail);
                            Toast toast = new Toast(context);
                            toast.setDuration(0);
                            toast.setGravity(81, 0, 200);
                            toast.setView(toastView);
                            toast.show();
                            // This break leaves the outer while(true) loop; the other two breaks
                            // below do the same.
                            break;
                        }
                        String extension = (String) iterator.next();
                        String path = "/storage/emulated/0/Music/Rongle Miui/download/" + sanitizedFileName + "." + extension;
                        File file = new File(path);
                        Log.d("MeFragment", "检查文件: " + path + ", 存在: " + file.exists());
                        // A zero-length file counts as missing and the loop moves on to the next
                        // extension.
                        if (file.exists() && file.length() > 0) {
                            Log.d("MeFragment", "找到有效文件: " + path + ", 大小: " + file.length() + " bytes");
                            // A file under 1024 bytes ends the search with a corruption toast
                            // without trying later extensions; for example an 800-byte .mp3 gives
                            // this toast even when a full .flac exists.
                            if (file.length() < 1024) {
                                Log.w("MeFragment", "文件过小，可能损坏: " + file.length() + " bytes");
                                Context context = hostFragment.requireContext();
                                View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                                ((TextView) toastView.findViewById(R.id.toast_text)).setText("音乐文件损坏，请重新下载");
                                ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_fail);
                                Toast toast = new Toast(context);
                                toast.setDuration(0);
                                toast.setGravity(81, 0, 200);
                                toast.setView(toastView);
                                toast.show();
                                break;
                            } else {
                                Log.d("MeFragment", "播放本地下载文件: " + path);
                                String playUrl = "file://" + path;
                                FragmentActivity hostActivity = hostFragment.getActivity();
                                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                                JSONObject songData = new JSONObject();
                                songData.put("songId", downloadItem.id);
                                songData.put("coverUrl", downloadItem.cover);
                                songData.put("songName", songName);
                                songData.put("artistName", downloadItem.artist);
                                songData.put("playUrl", playUrl);
                                songData.put("songIndex", 0);
                                // With no MainActivity host the JSON is built but not sent, and no
                                // message is shown.
                                if (mainActivity != null) {
                                    String json = songData.toString();
                                    mainActivity.playSongInfo(json);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors in this branch are only logged; the user sees no toast for them.
                    CommonUtils.logError("播放本地下载文件失败: ", e.getMessage(), "MeFragment", e);
                }
                return Unit.INSTANCE;
            default:
                PlaylistItem playlistItem = (PlaylistItem) object;
                int songCount = playlistItem.songCount;
                MeFragment owner = this.fragment;
                // A playlist that reports zero songs never opens a sheet, whatever its actual
                // contents.
                if (songCount == 0) {
                    Context context = owner.requireContext();
                    View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                    ((TextView) toastView.findViewById(R.id.toast_text)).setText("歌单为空");
                    Toast toast = CommonUtils.createImageToast((ImageView) toastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                } else {
                    ClickState dialog = ClickState.newInstance();
                    owner.moreSheet = dialog;
                    dialog.layoutId = R.layout.dialog_objectset;
                    // PlaylistSongsPage kind 9 receives the playlist and the fragment to fill the
                    // sheet; the sheet is kept in moreSheet.
                    dialog.viewBinder = new PlaylistSongsPage(playlistItem, owner, 9);
                    dialog.show(owner.getChildFragmentManager(), "PlaylistSongsDialog");
                }
                return Unit.INSTANCE;
        }
    }
}
