package app.playlist;

import android.view.View;
import android.widget.Toast;

import com.bm.ronglemini.activity.LogActivity;

import app.alert.AlertBuilder;

/**
 * Kind 0 closes the log screen. Any other kind asks for confirmation before clearing the logs, or
 * shows a toast when there are none.
 */
public final class LogViewClickListener implements View.OnClickListener {

   public final int kind;
   public final LogActivity activity;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.activity.finish();
            return;
         default: {

            if (this.activity.logs.isEmpty()) {
               Toast.makeText(this.activity, "暂无日志", Toast.LENGTH_SHORT).show();
            } else {
               new AlertBuilder(this.activity)
                     .setTitle("清空日志")
                     .setDefaultMessage()
                     .setPositiveButton("确定", new ClearLogsListener(this.activity))
                     .setNegativeButton(null)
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
