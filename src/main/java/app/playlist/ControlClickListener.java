/*
 * Routes clicks on the main screen's controls to the activity, with the action chosen by a mode
 * fixed at construction: 0 steps back a song, 1 steps forward, 2 opens the play list dialog, and
 * any other value opens the log screen.
 */
package app.playlist;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.dialog.ClickState;
import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.LogActivity;
import com.bm.ronglemini.activity.MainActivity;

public final class ControlClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ControlClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                Log.d("MainActivity", "用户点击上一首");
                mainActivity.playPrevious();
                return;
            }
            case 1: {
                Log.d("MainActivity", "用户点击下一首");
                mainActivity.playNext();
                return;
            }
            case 2: {
                // A fresh dialog is built per click, and its layout and view binder must be set
                // before show, which attaches it through the activity's fragment manager under the
                // tag PlayListDialog.
                ClickState dialog = ClickState.newInstance();
                // Layout resource of the play list dialog
                dialog.layoutId = R.layout.dialog_objectset;
                dialog.viewBinder = new DialogViewInflater(mainActivity, dialog, 0);
                dialog.show(mainActivity.getSupportFragmentManager(), "PlayListDialog");
                return;
            }
            default:
                // A failure to start the log screen is only logged, so it does not propagate out
                // of the click.
                try {
                    mainActivity.startActivity(new Intent(mainActivity, LogActivity.class));
                    Log.d("DrawerManager", "跳转到日志界面");
                    return;
                } catch (Exception e) {
                    CommonUtils.logError("跳转日志界面失败: ", e.getMessage(), "DrawerManager", e);
                    return;
                }
        }
    }
}
