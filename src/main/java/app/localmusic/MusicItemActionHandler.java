/*
 * Handles an action on one music item, chosen by mode, and always returns Unit. In mode 0, a tap
 * builds a JSON song description and rebuilds the fragment's local list. It then writes the
 * playlist file, clears the saved played indices, and passes the JSON to
 * MainActivity.playSongInfo. If the host activity is not a MainActivity, it shows a "playback
 * failed" toast instead. Any other mode refuses the request with a toast saying local music cannot
 * be liked. The position argument is unboxed in both modes but never used.
 */
package app.localmusic;

import app.playlist.CommonUtils;

import app.player.PlaylistStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.music.MusicItem;

import kotlin.Unit;

import org.json.JSONObject;

public final class MusicItemActionHandler implements Function2 {
    public final int mode;
    public final LocalMusicFragment fragment;

    public MusicItemActionHandler(LocalMusicFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /** The value as it stands between the quotes of a JSON string, its quotes and backslashes escaped. */
    private static String jsonText(Object value) {
        // String.valueOf turns null into the text null, so a missing value appears as that word in
        // the JSON.
        String quoted = JSONObject.quote(String.valueOf(value));
        // For the title He said "hi", quote gives "He said \"hi\"", and removing the first and
        // last characters leaves the escaped body.
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override // Function2
    public final Object invoke(Object item, Object position) {
        switch (this.mode) {
            case 0:
                MusicItem musicItem = (MusicItem) item;
                ((Integer) position).intValue();
                // Throws on a null item before anything else runs.
                Intrinsics.checkNotNullParameter(musicItem, "musicItem");
                LocalMusicFragment localMusicFragment = this.fragment;
                CommonUtils.logDebug("点击歌曲: ", musicItem.getTitle(), "LocalFragment");
                try {
                    FragmentActivity hostActivity = localMusicFragment.getActivity();
                    // Any other host, or none, takes the toast branch below.
                    MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    if (mainActivity != null) {
                        // Found by equals in the fragment's list. An item not in that list gives
                        // -1, which is sent as the index.
                        int songIndex = localMusicFragment.musicList.indexOf(musicItem);
                        StringBuilder sb = new StringBuilder();
                        // Each value is escaped by jsonText, so quotes or backslashes in a title
                        // or path cannot break the JSON.
                        sb.append("\n                {\n                    \"songId\": \"");
                        sb.append(jsonText(musicItem.filePath));
                        sb.append("\",\n                    \"coverUrl\": \"");
                        sb.append(jsonText(musicItem.coverUrl));
                        sb.append("\",\n                    \"songName\": \"");
                        sb.append(jsonText(musicItem.getTitle()));
                        sb.append("\\u0020(Local)\",\n                    \"artistName\": \"");
                        sb.append(jsonText(musicItem.getArtist()));
                        sb.append("\",\n                    \"playUrl\": \"");
                        sb.append(jsonText(musicItem.playUrl));
                        sb.append("\",\n                    \"songIndex\": ");
                        sb.append(songIndex);
                        sb.append(",\n                    \"route\": \"Local\"\n                }\n                ");
                        // trimIndent drops the leading and trailing blank lines and the shared
                        // indentation, leaving a compact multi-line object.
                        String songInfoJson = StringsKt.trimIndent(sb.toString());
                        try {
                            // A failure here is only logged, and the playlist write and playback
                            // still go ahead.
                            localMusicFragment.restoreLocalMusicList();
                        } catch (Exception e) {
                            Log.e("LocalFragment", "恢复本地音乐列表失败: " + e.getMessage(), e);
                        }
                        try {
                            String absolutePath = localMusicFragment.requireContext().getFilesDir().getAbsolutePath();
                            StringBuilder pathBuilder = new StringBuilder(absolutePath);
                            pathBuilder.append("/playList.json");
                            String playlistPath = pathBuilder.toString();
                            // The playlist is saved to playList.json in the app's files directory.
                            PlaylistStore.saveData(playlistPath);
                            SharedPreferences.Editor editor = localMusicFragment.requireContext().getSharedPreferences("app_data", 0).edit();
                            // An empty string resets the played-index record, so play-mode
                            // tracking starts over with this list.
                            editor.putString("played_indices", "");
                            editor.apply();
                            Log.d("PlayModeManager", "已清空已播放序号列表");
                            Log.d("LocalFragment", "已写入本地音乐播放列表到: ".concat(playlistPath));
                        } catch (Exception e2) {
                            // A write failure is logged, and playback is still attempted.
                            Log.e("LocalFragment", "写入播放列表失败: " + e2.getMessage(), e2);
                        }
                        // Runs last, after the restore and write steps, whether or not they
                        // succeeded.
                        mainActivity.playSongInfo(songInfoJson);
                        Log.d("LocalFragment", "开始播放: " + musicItem.getTitle());
                    } else {
                        Log.e("LocalFragment", "无法获取MainActivity实例");
                        Context context = localMusicFragment.requireContext();
                        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_score, (ViewGroup) null);
                        ((TextView) toastView.findViewById(R.id.toast_text)).setText("播放失败");
                        ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.ic_toast_fail);
                        Toast toast = new Toast(context);
                        // The custom layout supplies the text and failure icon, and the toast
                        // shows it at the bottom centre.
                        toast.setDuration(Toast.LENGTH_SHORT);
                        // Lifted 200 px from the bottom.
                        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                        toast.setView(toastView);
                        toast.show();
                    }
                } catch (Exception e3) {
                    // Any other exception in this branch, including one from playSongInfo, is
                    // logged, and the click still returns Unit.
                    CommonUtils.logError("播放音乐失败: ", e3.getMessage(), "LocalFragment", e3);
                }
                return Unit.INSTANCE;
            default:
                // The liked action never changes anything. It only checks the item for null and
                // shows a refusal.
                MusicItem likedItem = (MusicItem) item;
                ((Integer) position).intValue();
                Intrinsics.checkNotNullParameter(likedItem, "musicItem");
                Context toastContext = this.fragment.requireContext();
                View likedToastView = LayoutInflater.from(toastContext).inflate(R.layout.layout_toast_score, (ViewGroup) null);
                ((TextView) likedToastView.findViewById(R.id.toast_text)).setText("本地音乐不能添加到喜欢列表");
                // Uses the same layout, failure icon and placement 200 px above the bottom centre
                // as the toast in the other mode.
                CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) likedToastView.findViewById(R.id.toast_icon), R.drawable.ic_toast_fail, toastContext, Toast.LENGTH_SHORT), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200, likedToastView);
                return Unit.INSTANCE;
        }
    }
}
