/*
 * Handles clicks on liked-song rows and record rows, with action choosing the case and how the
 * three Object fields are cast. Action 1 only asks for confirmation before unliking. Action 0
 * requests a play URL for the song by route, saves the current list to playList.json in the files
 * directory, clears the played_indices preference, calls the adapter's onPlay and dismisses the
 * home sheet of every MeFragment in MainActivity. Other codes do the same save, reset and URL
 * request for a RecordItem and hand it to the adapter's clickListener.
 */
package app.playlist2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.bm.ronglemini.activity.MainActivity;

import app.home.MeFragment;
import app.player.MusicAnalysis;
import app.player.PlaylistStore;
import app.playlist.CommonUtils;
import app.playlist.DismissClickListener;
import app.playlist.PlayListCallback;
import app.util.DelayUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Lazy;
import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for liked-song and record rows. action picks the case and decides how song, holder
 * and owner are cast. The first constructor always sets action 1.
 */
public final class LikedSongClickListener implements View.OnClickListener {
    /**
     * The meaning of song, holder and owner depends on action. The second constructor stores
     * holderObj in song, feature in holder and adapter in owner.
     */
    public final Object song;
    public final Object holder;
    public final Object owner;
    public final int position;
    public final int action;

    public LikedSongClickListener(SongItem item, LikedSongViewHolder holder, PlayListCallback callback, int pos) {
        this.action = 1;
        this.song = item;
        this.holder = holder;
        this.owner = callback;
        this.position = pos;
    }

    /**
     * act is stored unchecked. A value of 1 reaches the unlike case, which casts owner to
     * Function2, so using this constructor with 1 needs an adapter that is a Function2. A value of
     * 0 needs a LikedSongAdapter owner, and other values need a MultiTypeAdapter.
     */
    public LikedSongClickListener(Object holderObj, int pos, Object feature, RecyclerView.Adapter adapter, int act) {
        this.action = act;             // 保存动作标识
        this.song = holderObj;
        this.position = pos;               // 保存位置
        this.holder = feature;
        this.owner = adapter;
    }


    @Override
    public void onClick(View view) {

        switch (this.action) {
            case 1: {

                SongItem update = (SongItem) this.song;
                LikedSongViewHolder songViewHolder4 = (LikedSongViewHolder) this.holder;

                Log.d("LikedSongAdapter", "Unlike clicked: " + update.name + " (" + update.songId + ")");
                // This only asks for confirmation. RemoveConfirmListener gets the holder, song,
                // callback and position and runs when 确定 is pressed.
                MaterialAlertDialogBuilder lf = new MaterialAlertDialogBuilder(songViewHolder4.itemView.getContext()).setTitle("取消喜欢");
                String message = CommonUtils.concatThree("确定要取消喜欢「", update.name, "」吗？");
                lf.setMessage(message);
                DismissClickListener listener2 = new DismissClickListener(4);
                lf.setNegativeButton("取消", listener2);
                RemoveConfirmListener listener = new RemoveConfirmListener(songViewHolder4, update, (Function2) owner, position);
                lf.setPositiveButton("确定", listener);
                lf.show();
                break;
            }
            case 0:{
                // Here song is a SongItem, holder a LikedSongViewHolder and owner a
                // LikedSongAdapter, whose onPlay is called below.
                SongItem durationMs = (SongItem) this.song;

                LikedSongViewHolder songViewHolder4 = (LikedSongViewHolder) this.holder;
                View itemView = songViewHolder4.itemView;
                LikedSongAdapter pool = (LikedSongAdapter) this.owner;

                String name = durationMs.name;
                String songId = durationMs.songId;

                Log.d("LikedSongAdapter", "Item clicked: " + name + " (" + durationMs.songId + ")");

                // 调用接口获取 URL
                String route = durationMs.route;

                Lazy client = MusicAnalysis.httpClient;

                // route picks the fetch call and the SongJsonCallback mode: "CoolMe" gives
                // fetchKuwoUrl with mode 0, "NetEase" gives fetchCoolMeUrl with mode 1, and
                // anything else gives fetchKuwoUrl with mode 2. A null route throws
                // NullPointerException here, before anything is saved.
                if (route.equals("CoolMe")) {
                    MusicAnalysis.fetchKuwoUrl(songId, null, new SongJsonCallback(songViewHolder4, durationMs, this.position, 0));
                } else if (route.equals("NetEase")) {
                    MusicAnalysis.fetchCoolMeUrl(songId, null, new SongJsonCallback(songViewHolder4, durationMs, this.position, 1));
                } else {
                    MusicAnalysis.fetchKuwoUrl(songId, null, new SongJsonCallback(songViewHolder4, durationMs, this.position, 2));
                }

                // The save and reset have their own try, so a failure there is only logged, and
                // onPlay and the sheet dismissal still run.
                try {
                    Context context = itemView.getContext();
                    StringBuilder filesDir = new StringBuilder(context.getFilesDir().getAbsolutePath());

                    // The path is the app's files directory plus "/playList.json"; saveData
                    // receives only this path, not the song.
                    String playListPath = filesDir.append("/playList.json").toString();

                    PlaylistStore.saveData(playListPath);


                    SharedPreferences sharedPref = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
                    // played_indices in the private app_data preferences is reset to an empty
                    // string whenever a list is saved; apply() queues the write instead of
                    // blocking the click.
                    sharedPref.edit().putString("played_indices", "").apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");

                    Log.d("LikedSongAdapter", "已写入播放列表到: " + playListPath);
                } catch (Exception e) {
                    CommonUtils.logError("写入播放列表失败: ", e.getMessage(), "LikedSongAdapter", e);
                }


                // 调用回调
                pool.onPlay.invoke(durationMs);
                // 关闭弹窗（找到当前 Activity 中的 MeFragment 并取消 homeSheet）
                AppCompatActivity activity = null;
                Context context = itemView.getContext();
                // Only a MainActivity context has its fragments searched; with any other context
                // the sheet stays as it is.
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                }
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        Iterable<Fragment> fragments = (Iterable<Fragment>) manager.getFragments();
                        if (fragments != null) {
                            for (Fragment f : fragments) {
                                if (f instanceof MeFragment) {
                                    MeFragment me = (MeFragment) f;
                                    // Every MeFragment among the activity's fragments is handled,
                                    // and homeSheet is set to null after dismissal and also when
                                    // it was already null.
                                    BottomSheetDialogFragment sheet = me.homeSheet;
                                    if (sheet != null) {
                                        sheet.dismiss();
                                    }
                                    // 清空控制器对 sheet 的引用
                                    me.homeSheet = null;
                                }
                            }
                        }
                    }
                }

                break;
            }
            // Record rows. song holds the RecordSongViewHolder, holder the RecordSongItem, and
            // owner a MultiTypeAdapter whose clickListener plays the record.
            default: {
                // Here song is cast to CardSongViewHolder and holder to RecordItem, whose id is
                // used as the song ID.
                CardSongViewHolder recordHolder = (CardSongViewHolder) this.song;
                View itemView = recordHolder.itemView;
                RecordItem record = (RecordItem) this.holder;
                String songId = record.id;
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;

                Context clickContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(clickContext, "getContext(...)");
                // The 30 ms vibration uses the clicked view's context, while the save below uses
                // the row's itemView context.
                DelayUtil.vibrate(clickContext, 30L);

                // Unlike action 0, the playlist save and preference reset happen before the URL
                // request.
                try {
                    Context context = itemView.getContext();
                    String playListPath = context.getFilesDir().getAbsolutePath() + "/playList.json";

                    PlaylistStore.saveData(playListPath);

                    SharedPreferences.Editor editor = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit();
                    editor.putString("played_indices", "");
                    editor.apply();
                    Log.d("PlayModeManager", "已清空已播放序号列表");

                    Log.d("RecordSongAdapter", "已写入播放列表到: " + playListPath);
                } catch (Exception e) {
                    CommonUtils.logError("写入播放列表失败: ", e.getMessage(), "RecordSongAdapter", e);
                }

                String route = record.route;

                Lazy client = MusicAnalysis.httpClient;

                // The route mapping is the same as in action 0, with SongPlayLauncher in modes 0,
                // 1 and 2 as the callback.
                if (route.equals("CoolMe")) {
                    MusicAnalysis.fetchKuwoUrl(songId, null, new SongPlayLauncher(recordHolder, record, this.position, 0));
                } else if (route.equals("NetEase")) {
                    MusicAnalysis.fetchCoolMeUrl(songId, null, new SongPlayLauncher(recordHolder, record, this.position, 1));
                } else {
                    MusicAnalysis.fetchKuwoUrl(songId, null, new SongPlayLauncher(recordHolder, record, this.position, 2));
                }

                // The adapter's clickListener receives the RecordItem right after the request is
                // made.
                adapter.clickListener.invoke(record);

                AppCompatActivity hostActivity = null;
                Context context = itemView.getContext();
                if (context instanceof MainActivity) {
                    hostActivity = (MainActivity) context;
                }
                if (hostActivity != null) {
                    FragmentManager manager = hostActivity.getSupportFragmentManager();
                    if (manager != null) {
                        Iterable<Fragment> fragments = (Iterable<Fragment>) manager.getFragments();
                        if (fragments != null) {
                            for (Fragment f : fragments) {
                            }
                        }
                    }
                }

                break;
            }
        }
    }
}
