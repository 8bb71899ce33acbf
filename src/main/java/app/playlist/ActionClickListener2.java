/*
 * Runs one of three click actions chosen by mode, casting target to the type that action needs:
 * mode 0 dismisses a dialog, mode 1 clears an edit field, and mode 2 opens a bottom sheet from a
 * home fragment.
 */
package app.playlist;

import app.search.DialogActionListener;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.search.HomeFragment;
import app.dialog.ClickState;

import com.bm.ronglemini.R;

public final class ActionClickListener2 implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ActionClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object target = this.target;
        // Any mode other than 0, 1 or 2 makes the click do nothing, and a target of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 0:
                android.app.Dialog appDialog = (android.app.Dialog) target;
                appDialog.dismiss();
                return;
            case 1:
                ((EditText) target).setText("");
                return;
            case 2:
                Fragment fragment = (HomeFragment) target;
                ClickState newInstance = ClickState.newInstance();
                newInstance.layoutId = R.layout.dialog_objectset;
                newInstance.viewBinder = new DialogActionListener(fragment, newInstance, 7);
                // The sheet is shown through the fragment's child fragment manager rather than the
                // activity's.
                newInstance.show(fragment.getChildFragmentManager(), "SoundSourceDialog");
                return;
        }
    }
}
