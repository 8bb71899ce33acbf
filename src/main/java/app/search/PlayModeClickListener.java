/*
 * Handles a tap on one of two route choices in a play-mode picker. The kind picks a route string,
 * which is saved as the default under "route" in the "app_data" preferences and logged. It is then
 * passed to HomeFragment.highlightCurrentService along with the two icons and two labels. A
 * ModeSwitchRunnable is finally posted on modeRow to call dismiss() on the ClickState controller
 * after a delay.
 */
package app.search;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ClickState;

public final class PlayModeClickListener implements android.view.View.OnClickListener {
    /**
     * Kind 0 takes the first branch's route string and any other value takes the default branch's;
     * the branches differ only in that string and the ModeSwitchRunnable tag.
     */
    public final int kind;
    public final HomeFragment fragment;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView firstLabel;
    public final TextView secondLabel;
    /**
     * Used only as the View whose handler runs the delayed dismiss.
     */
    public final View modeRow;
    public final ClickState playerController;

    public PlayModeClickListener(HomeFragment fragment, ImageView firstIcon, ImageView secondIcon, TextView firstLabel, TextView secondLabel, View modeRow, ClickState playerController, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.modeRow = modeRow;
        this.playerController = playerController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = fragment;
                // Mode 0 is Context.MODE_PRIVATE; apply() changes the in-memory value at once and
                // saves to disk in the background, so readers of "route" see the new choice right
                // away.
                SharedPreferences sharedPreferences = homeFragment.requireContext().getSharedPreferences("app_data", 0);
                android.content.SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("route", "CoolMe");
                edit.apply();
                Log.d("PlayModeManager", "默认线路已设置为: ".concat("CoolMe"));
                homeFragment.highlightCurrentService("CoolMe", firstIcon, secondIcon, firstLabel, secondLabel);
                // The controller's dismiss() runs 300 ms later on modeRow's handler, not inside the
                // click, after the highlight has been updated.
                ModeSwitchRunnable modeSwitchRunnable = new ModeSwitchRunnable(playerController, 0);
                modeRow.postDelayed(modeSwitchRunnable, 300L);
                return;
            default:
                HomeFragment homeFragment2 = fragment;
                SharedPreferences sharedPreferences2 = homeFragment2.requireContext().getSharedPreferences("app_data", 0);
                android.content.SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                edit2.putString("route", "NetEase");
                edit2.apply();
                Log.d("PlayModeManager", "默认线路已设置为: ".concat("NetEase"));
                homeFragment2.highlightCurrentService("NetEase", firstIcon, secondIcon, firstLabel, secondLabel);
                // Both branches wait the same 300 ms, so the new highlight is on screen briefly
                // before dismiss() runs.
                ModeSwitchRunnable modeSwitchRunnable2 = new ModeSwitchRunnable(playerController, 1);
                modeRow.postDelayed(modeSwitchRunnable2, 300L);
                return;
        }
    }
}
