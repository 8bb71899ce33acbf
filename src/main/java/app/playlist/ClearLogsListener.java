/*
 * Handles a dialog button by trying to delete every entry directly inside the activity's
 * crash_logs directory, then showing a toast and reloading the activity's log list.
 */
package app.playlist;

import android.content.DialogInterface;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.bm.ronglemini.activity.LogActivity;

import java.io.File;

public final class ClearLogsListener implements DialogInterface.OnClickListener {
    public final LogActivity activity;

    public ClearLogsListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The directory sits under the app's internal files directory. If it is absent,
            // nothing is deleted but success is still reported.
            File file = new File(context.getFilesDir(), "crash_logs");
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Only a thrown exception reaches this path. It logs, shows the failure toast and
            // returns before the log list is reloaded.
            CommonUtils.logError("\u6e05\u7a7a\u65e5\u5fd7\u5931\u8d25: ", e.getMessage(), "CrashLogManager", e);
            Toast.makeText(context, "\u6e05\u7a7a\u5931\u8d25", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "\u5df2\u6e05\u7a7a\u6240\u6709\u65e5\u5fd7", Toast.LENGTH_SHORT).show();
        context.loadLogs();
    }
}
