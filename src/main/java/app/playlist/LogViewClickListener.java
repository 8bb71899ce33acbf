/*
 * Click listener for the log screen: kind 0 closes the activity, and any other kind confirms
 * before clearing the logs, or shows a short toast when there are none.
 */
package app.playlist;

import android.view.View;
import android.widget.Toast;

import com.bm.ronglemini.activity.LogActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class LogViewClickListener implements View.OnClickListener {

   /**
    * 0 finishes the activity; every other value runs the clear branch.
    */
   public final int kind;
   public final LogActivity activity;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.activity.finish();
            return;
         default: {

            // Checked against the activity's current logs list; the negative button has no
            // listener and only closes the dialog.
            if (this.activity.logs.isEmpty()) {
               Toast.makeText(this.activity, "暂无日志", Toast.LENGTH_SHORT).show();
            } else {
               new MaterialAlertDialogBuilder(this.activity)
                     .setTitle("清空日志")
                     .setMessage("确定要清空所有日志吗？")
                     .setPositiveButton("确定", new ClearLogsListener(this.activity))
                     .setNegativeButton("取消", null)
                     .show();
            }
            return;
         }
      }
   }

   public LogViewClickListener(LogActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
