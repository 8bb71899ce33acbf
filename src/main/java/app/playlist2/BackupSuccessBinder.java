/*
 * Fills a backup-success sheet when its view is inflated, using only the values handed to the
 * constructor. Three text views get the message, name and ID, and the close button is tied to the
 * stored ClickState. The caller must pass the ClickState of this same sheet, because that is the
 * one the button dismisses.
 */
package app.playlist2;

import android.view.View;
import android.widget.TextView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import app.dialog.ClickState;
import app.dialog.EventHandler;

/**
 * Binds the "BackupSuccessDialog" sheet (R.layout.dialog_backup_success) after a backup upload: the
 * server's message, the backup's name and the ID it was given (needed to restore it later), and a
 * button that closes the sheet. The sheet is not cancelable, so that button is the way out.
 */
public final class BackupSuccessBinder implements EventHandler {
    public final String message;
    public final String backupName;
    public final String assignedId;
    public final MainActivity activity;
    public final ClickState dialog;

    public BackupSuccessBinder(String message, String backupName, String assignedId, MainActivity activity, ClickState dialog) {
        this.message = message;
        this.backupName = backupName;
        this.assignedId = assignedId;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * An empty message falls back to the fixed success text. A null message throws on length(), so
     * callers must pass an empty string instead.
     */
    @Override
    public void onViewInflated(View view) {
        ((TextView) view.findViewById(R.id.backup_success_message)).setText(this.message.length() > 0 ? this.message : "备份成功");
        ((TextView) view.findViewById(R.id.backup_success_name)).setText("备份名称: " + this.backupName);
        ((TextView) view.findViewById(R.id.backup_success_id)).setText("备份ID: " + this.assignedId);
        view.findViewById(R.id.backup_success_close).setOnClickListener(v -> this.dialog.dismiss());
    }
}
