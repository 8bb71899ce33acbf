/*
 * Compares each switch change with the saved preference and forwards only real changes to the
 * supplied action, boxed as a Boolean.
 */
package N1;

import android.content.Context;

import app.widget.OnCheckedChangeListener;
import com.bm.ronglemini.activity.MainActivity;
import kotlin.jvm.functions.Function1;

/**
 * The dark-mode switch: a change to a value other than the saved "dark_mode" hands it to the
 * action (the confirm dialog). Setting the switch back to the saved value, as a cancelled dialog
 * does, starts nothing.
 */
public final class ThemeSwitchListener implements OnCheckedChangeListener {
    public final MainActivity activity;
    public final Function1 action;

    public ThemeSwitchListener(MainActivity activity, Function1 action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // The preference is read fresh on each change, with false when the key is unset, so on a
        // new install only turning the switch on reaches the action.
        if (isChecked == activity.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("dark_mode", false)) {
            return;
        }
        action.invoke(Boolean.valueOf(isChecked));
    }
}
