/*
 * Runs one of two actions on the main activity: mode 0 makes sure the player is ready, and any
 * other mode restarts the app from its launcher entry.
 */
package app.playlist;

import android.content.Intent;

import com.bm.ronglemini.activity.MainActivity;

public final class RestartRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public RestartRunnable(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                mainActivity.ensurePlayerReady();
                return;
            default:
                try {
                    Intent launchIntentForPackage = mainActivity.getPackageManager().getLaunchIntentForPackage(mainActivity.getPackageName());
                    if (launchIntentForPackage != null) {
                        // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh
                        // task, with the old activities cleared.
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    mainActivity.startActivity(launchIntentForPackage);
                    // finishAffinity closes this task's activities and System.exit then ends the
                    // process, so the relaunched app starts in a new process.
                    mainActivity.finishAffinity();
                    System.exit(0);
                    return;
                } catch (Exception e) {
                    CommonUtils.logError("重启应用失败: ", e.getMessage(), "DrawerManager", e);
                    return;
                }
        }
    }
}
