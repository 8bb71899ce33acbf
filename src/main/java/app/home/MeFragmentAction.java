/*
 * Adapts two UI callbacks to a Kotlin one-argument function, picking the behavior from the kind
 * given at construction and reading the untyped host and payload fields to match. Kind 0 takes a
 * tapped playlist song, finds its position in the local song adapter held inside a Ref wrapper,
 * and hands a JSON description of it to the main activity for playback, showing a failure toast if
 * anything in that path throws. Any other kind takes a switch's new checked state and opens a
 * confirm dialog about restarting before the theme changes, with listeners built for both answers.
 * Both paths return Unit.
 */
package app.home;

import app.playlist2.LocalSongAdapter;
import app.playlist2.PlaylistSongItem;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.player.DarkModeListener;
import app.playlist.CommonUtils;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.view.PrettySwitch;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Ref;
import org.json.JSONObject;


import kotlin.Unit;
import app.download.DownloadHelper;

public final class MeFragmentAction implements Function1 {
    /**
     * kind selects the branch in invoke and decides what host and payload hold: for kind 0, host
     * is a Ref wrapping the adapter and payload is the fragment; otherwise host is the
     * MainActivity and payload is the dark-mode switch.
     */
    public final int kind;
    public final Object host;
    public final Object payload;

    public MeFragmentAction(Object host, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                PlaylistSongItem songItem = (PlaylistSongItem) object;
                MeFragment fragment = (MeFragment) payload;
                // The adapter is read through the Ref on every call, so a later reassignment of
                // the Ref's element is seen by later clicks.
                Ref.ObjectRef adapterRef = (Ref.ObjectRef) host;
                LocalSongAdapter localSongAdapter = (LocalSongAdapter) adapterRef.element;
                // indexOf relies on the song items' equals; if the item is not in the list the
                // index is -1, and that value is still sent as songIndex.
                int index = localSongAdapter.songs.indexOf(songItem);
                try {
                    FragmentActivity activity = fragment.getActivity();
                    // A detached fragment (null activity) or a host that is not MainActivity gives
                    // null here, and then the JSON is built but nothing is played.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    JSONObject songData = new JSONObject();
                    String songId = songItem.id;
                    String route = songItem.route;
                    String name = songItem.name;
                    songData.put("songId", songId);
                    String cover = songItem.cover;
                    // A null cover becomes an empty string, so coverUrl always carries a string
                    // value.
                    if (cover == null) {
                        cover = "";
                    }
                    songData.put("coverUrl", cover);
                    songData.put("songName", name);
                    songData.put("artistName", songItem.artist);
                    // No direct URL is given; the song is identified by songId together with
                    // route.
                    songData.put("playUrl", "");
                    songData.put("songIndex", index);
                    songData.put("route", route);
                    if (mainActivity != null) {
                        String json = songData.toString();
                        mainActivity.playSongInfo(json);
                    }
                    Log.d("MeFragment", "播放歌单歌曲: " + name + ", route: " + route + ", index: " + index);
                } catch (Exception e) {
                    Log.e("MeFragment", "播放歌单歌曲失败: " + e.getMessage(), e);
                    // requireContext throws if the fragment is detached, and an exception thrown
                    // from inside this catch block is not caught here.
                    Context context = fragment.requireContext();
                    View toastView = LayoutInflater.from(context).inflate(2131558498, null);
                    ((TextView) toastView.findViewById(R.id.toast_text)).setText("播放失败");
                    ImageView imageView = (ImageView) toastView.findViewById(R.id.toast_icon);
                    int i = 2131230964;
                    Toast toast = CommonUtils.createImageToast(imageView, i, context, 0);
                    CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                }
                return Unit.INSTANCE;
            }

            default: {
                boolean isChecked = ((Boolean) object).booleanValue();
                MainActivity activity = (MainActivity) host;
                String title = "切换主题";

                String message = "切换主题需要重启应用\n是否立即重启？";

                PrettySwitch switchDarkMode = (PrettySwitch) payload;
                // The confirm listener is built on the activity and the cancel listener on the
                // switch, each receiving the requested checked state.
                DarkModeListener confirmListener = new DarkModeListener(activity, isChecked, 0);

                PrettySwitch updateSwitchState = switchDarkMode;
                DarkModeListener cancelListener = new DarkModeListener(updateSwitchState, isChecked, 1);

                // Nothing in this branch changes the switch itself; its state is left to the two
                // listeners.
                DownloadHelper.showConfirmDialog(activity, title, message, confirmListener, cancelListener);
                return Unit.INSTANCE;
            }
        }
    }
}
