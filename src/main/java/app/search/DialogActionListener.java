/*
 * Fills the route-choice sheet when its view is created. It inflates the chooser layout into the
 * sheet's stub, reads the saved route from the "app_data" preferences, and has the fragment mark
 * that route. It then gives each row a click listener that carries all four icon and label views,
 * the sheet and a route number. The saved route is read before any row is wired, so the sheet
 * always opens with the current choice marked.
 */
package app.search;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.ClickState;
import app.dialog.EventHandler;

import com.bm.ronglemini.R;

/**
 * Handler of the "SoundSourceDialog" sheet (the route button of the home tab, ActionClickListener2
 * mode 2): puts the route chooser (R.layout.dialog_sound_source: a CoolMe row and a NetEase row,
 * each an icon and a label) into the sheet's stub, marks the saved route, and wires each row to
 * PlayModeClickListener, which saves the choice and closes the sheet. kind is the caller's fixed 7.
 */
public final class DialogActionListener implements EventHandler {
    public final HomeFragment fragment;
    public final ClickState dialog;
    public final int kind;

    public DialogActionListener(Fragment fragment, ClickState dialog, int kind) {
        // The cast requires a HomeFragment; any other Fragment throws ClassCastException when the
        // handler is built, not when the sheet opens.
        this.fragment = (HomeFragment) fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onViewInflated(View view) {
        // A ViewStub is replaced by its layout when inflated, so this works only once per sheet
        // view; a second call would not find the stub.
        ViewStub stub = view.findViewById(R.id.mShadowStub);
        stub.setLayoutResource(R.layout.dialog_sound_source);
        View content = stub.inflate();
        View coolMeRow = content.findViewById(R.id.routeCoolMe);
        View netEaseRow = content.findViewById(R.id.routeNetEase);
        ImageView coolMeIcon = content.findViewById(R.id.ivCoolMe);
        ImageView netEaseIcon = content.findViewById(R.id.ivNetEase);
        TextView coolMeTitle = content.findViewById(R.id.tvCoolMe);
        TextView netEaseTitle = content.findViewById(R.id.tvNetEase);
        // The saved route, "CoolMe" when none is saved or reading fails (as startSearch reads it).
        String route = "CoolMe";
        // Any failure while reading the preferences keeps "CoolMe", so the sheet still opens with
        // a row marked.
        try {
            String saved = view.getContext().getSharedPreferences("app_data", 0).getString("route", "CoolMe");
            // The null check keeps the "CoolMe" default if the stored value is null.
            if (saved != null) {
                route = saved;
            }
        } catch (Exception e) {
            Log.e("PlayModeManager", "获取默认线路失败: " + e.getMessage());
        }
        fragment.highlightCurrentService(route, coolMeIcon, netEaseIcon, coolMeTitle, netEaseTitle);
        // Both listeners get all four views so that either click can move the highlight off the
        // other row; the last argument picks the route, 0 for the CoolMe row and 1 for the NetEase
        // row.
        coolMeRow.setOnClickListener(new PlayModeClickListener(fragment, coolMeIcon, netEaseIcon, coolMeTitle, netEaseTitle, coolMeRow, dialog, 0));
        netEaseRow.setOnClickListener(new PlayModeClickListener(fragment, coolMeIcon, netEaseIcon, coolMeTitle, netEaseTitle, netEaseRow, dialog, 1));
    }
}
