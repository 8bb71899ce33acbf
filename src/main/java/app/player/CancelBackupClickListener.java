/*
 * Closes the backup-contents sheet without starting a backup. Unlike the confirm button, it reads
 * no chip state.
 */
package app.player;

import android.view.View;

import app.dialog.ClickState;

/** The backup-contents sheet's cancel button: closes the sheet. kind is kept as given. */
public final class CancelBackupClickListener implements View.OnClickListener {
    public final ClickState dialog;
    public final int kind;

    public CancelBackupClickListener(ClickState dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
