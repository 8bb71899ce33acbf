package app.alert;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Stands for MaterialAlertDialogBuilder under the names the app's confirm dialogs use: params
 * holds the message set directly, setNegativeButton(listener) is the "取消" button, and
 * setDefaultMessage is the log screen's clear question.
 */
public final class AlertBuilder extends MaterialAlertDialogBuilder {
    public final Params params = new Params();

    public AlertBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    public AlertBuilder setDefaultMessage() {
        params.message = "确定要清空所有日志吗？";
        return this;
    }

    public AlertBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        super.setNegativeButton("取消", listener);
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public androidx.appcompat.app.AlertDialog show() {
        if (params.message != null) {
            setMessage(params.message);
        }
        return super.show();
    }

    /** The dialog's message, as the app sets it directly. */
    public static final class Params {
        public CharSequence message;
    }
}
