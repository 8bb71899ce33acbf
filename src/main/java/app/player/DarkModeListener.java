/*
 * A Kotlin Function0 callback for the two outcomes of a dark-mode dialog. With modeParam 0 it
 * commits the chosen darkMode flag to the "dark_mode" key of the "app_data" preferences. It then
 * reads the key back to log whether the stored value matches, and posts a RestartRunnable of kind
 * 1 to the activity's decor view 100 ms later. With any other modeParam it only resets the
 * PrettySwitch and logs the cancellation.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import app.playlist.RestartRunnable;

import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.view.PrettySwitch;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * invoke() runs for both dialog outcomes; stateObj must be a MainActivity when modeParam is 0 and a
 * PrettySwitch otherwise, or the cast throws.
 */
public final class DarkModeListener implements Function0 {
    public final int modeParam;
    /**
     * Typed as KeyEvent.Callback, which Activity implements, so one field can carry either the
     * activity or the switch; the branch picks the cast.
     */
    public final KeyEvent.Callback stateObj;
    public final boolean darkMode;

    public DarkModeListener(KeyEvent.Callback stateObj, boolean darkMode, int modeParam) {
        this.modeParam = modeParam;
        this.stateObj = stateObj;
        this.darkMode = darkMode;
    }

    @Override
    public final Object invoke() {
        // 0: confirm the theme switch, otherwise: cancel it
        switch (modeParam) {
            case 0:
                MainActivity activity = (MainActivity) stateObj;
                SharedPreferences prefs = activity.getSharedPreferences("app_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dark_mode", darkMode);
                // commit writes synchronously and returns whether it succeeded, so the log below
                // reports the real outcome before the restart is scheduled.
                boolean success = editor.commit();
                Log.d("PlayModeManager", "深色模式已设置为: " + darkMode + ", 保存" + (success ? "成功" : "失败"));
                Log.d("DrawerManager", "深色模式已保存: " + darkMode + "，准备重启应用");
                // The read-back defaults to false, so a missing key logs as false.
                boolean checkValue = activity.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                        .getBoolean("dark_mode", false);
                Log.d("DrawerManager", "验证保存结果: 期望=" + darkMode + ", 实际=" + checkValue);
                activity.getWindow().getDecorView().postDelayed(
                        new RestartRunnable(activity, 1), 100L);
                break;
            default:
                PrettySwitch toggle = (PrettySwitch) stateObj;
                if (toggle != null) {
                    // Sets the opposite of darkMode, putting the switch back where it was.
                    toggle.setChecked(!darkMode);
                }
                Log.d("DrawerManager", "用户取消切换主题");
                break;
        }
        // Unit.INSTANCE is the Kotlin no-value result that Function0 callers receive.
        return Unit.INSTANCE;
    }
}
