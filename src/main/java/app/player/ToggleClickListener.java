/*
 * Flips a PrettySwitch on each click and does nothing when the switch is null. All three modeParam
 * branches run the same null check and toggle, so the mode given to the constructor does not
 * change what a click does.
 */
package app.player;

import android.view.View;

import com.bm.ronglemini.view.PrettySwitch;

public final class ToggleClickListener implements View.OnClickListener {
    public final int modeParam;
    public final PrettySwitch toggle;

    public ToggleClickListener(PrettySwitch toggle, int modeParam) {
        this.modeParam = modeParam;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        switch (modeParam) {
            case 0:
                if (toggle != null) {
                    toggle.toggle();
                }
                break;
            case 1:
                if (toggle != null) {
                    toggle.toggle();
                }
                break;
            default:
                if (toggle != null) {
                    toggle.toggle();
                }
                break;
        }
    }
}
