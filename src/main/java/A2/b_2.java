package A2;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Stands for MaterialAlertDialogBuilder: g sets the title, e the cancel button, f the positive
 * button and d shows the dialog; a holds the message (f) and cancel listener (k) the app sets
 * directly.
 */
public final class b_2 extends MaterialAlertDialogBuilder {
    public final Params a = new Params();

    public b_2(Context context) {
        super(context);
    }

    public b_2 g(CharSequence title) {
        setTitle(title);
        return this;
    }

    public b_2 e(DialogInterface.OnClickListener listener) {
        setNegativeButton("取消", listener);
        return this;
    }

    public b_2 f(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public void d() {
        if (a.f != null) {
            setMessage(a.f);
        }
        if (a.k != null) {
            setOnCancelListener(a.k);
        }
        show();
    }

    /** The dialog's message and cancel listener. */
    public static final class Params {
        public CharSequence f;
        public DialogInterface.OnCancelListener k;
    }
}
