/*
 * Switch listener for two playback settings in the "app_data" preferences, with modeParam picking
 * the setting. Mode 0 stores "cache_while_play" with a synchronous commit. When that switch is
 * turned off, it also clears the last-play record and then the stale cache files through
 * LastPlayManager. Any other mode stores "wifi_only" with apply.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.playlist.CommonUtils;
import app.widget.OnCheckedChangeListener;

import com.bm.ronglemini.activity.MainActivity;

public final class PlaybackSettingsListener implements OnCheckedChangeListener {
    public final int modeParam;
    public final MainActivity activity;

    public PlaybackSettingsListener(MainActivity activity, int modeParam) {
        this.modeParam = modeParam;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // 0: cache-while-play switch, otherwise: wifi-only switch
        switch (modeParam) {
            case 0:
                MainActivity activity = this.activity;
                SharedPreferences prefs = activity.getSharedPreferences("app_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("cache_while_play", isChecked);
                // commit blocks until the value is written and returns the success flag that is
                // logged next.
                boolean success = editor.commit();
                Log.d("PlayModeManager", "上次播放缓存已设置为: " + isChecked + ", 保存" + (success ? "成功" : "失败"));
                Log.d("DrawerManager", "上次播放缓存: " + isChecked);
                if (!isChecked) {
                    // Exceptions from the cleanup are logged and not rethrown; the false value is
                    // already committed by then.
                    try {
                        LastPlayManager.clearLastPlayRecord(activity);
                        LastPlayManager.clearStaleCacheFiles(activity);
                        Log.d("DrawerManager", "已清理上次播放缓存文件");
                    } catch (Exception e) {
                        CommonUtils.logError("清理缓存文件失败: ", e.getMessage(), "DrawerManager", e);
                    }
                }
                // return keeps control from falling through into the wifi_only branch.
                return;
            default:
                MainActivity activity2 = this.activity;
                SharedPreferences prefs2 = activity2.getSharedPreferences("app_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putBoolean("wifi_only", isChecked);
                // apply writes in the background and reports no result, unlike the commit in the
                // first branch.
                editor2.apply();
                Log.d("PlayModeManager", "仅WIFI联网播放已设置为: " + isChecked);
                Log.d("DrawerManager", "仅WIFI联网播放: " + isChecked);
        }
    }
}
