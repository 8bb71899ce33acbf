package app.playlist;

import android.support.v4.media.session.DialogActionListener;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.search.HomeFragment;
import app.dialog.ClickState;
import app.base.AppDialog;
import app.widget.DoubleTapTracker;
import app.widget.PasswordField;
import app.widget.SearchBox;
import app.sheet.AppDialogBase;

import com.bm.ronglemini.activity.LogActivity;
import com.google.android.material.datepicker.SelectorHost;

/**
 * A single click handler whose behaviour depends on mode; target must match the type that mode
 * casts it to.
 */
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
        switch (i) {
            case 0:
                AppDialog appDialog = (AppDialogBase) target;
                int none = LogActivity.NONE;
                appDialog.dismiss();
                return;
            case 1:
                ((EditText) target).setText("");
                return;
            case 2:
                Fragment fragment = (HomeFragment) target;
                // The listener is given the dialog instance so it can dismiss it.
                ClickState newInstance = ClickState.newInstance();
                newInstance.layoutId = 2131558467;
                newInstance.listener = new DialogActionListener(fragment, newInstance, 7);
                // Using the child fragment manager ties the dialog to the HomeFragment's
                // lifecycle.
                newInstance.show(fragment.getChildFragmentManager(), "SoundSourceDialog");
                return;
            case 3:
                SearchBox searchBox = (SearchBox) target;
                EditText editText = searchBox.input;
                // With no input view, nothing is cleared and onTextCleared is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The callback runs after the text is cleared, so it sees an empty field.
                    searchBox.onTextCleared();
                    return;
                }
                return;
            case 4:
                ((DoubleTapTracker) target).reset();
                return;
            case 5:
                PasswordField passwordField = (PasswordField) target;
                TextView textView = passwordField.input;
                if (textView != null) {
                    // The cursor end is read before the transformation changes, because changing
                    // it can move the cursor; -1 means there is no selection, so nothing is
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordField.input;
                    // toggles between hidden and visible password text, keeping the cursor
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordField.input.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordField.input.setSelection(selectionEnd);
                    }
                    passwordField.refresh();
                    return;
                }
                return;
            default:
                ((SelectorHost) target).toggle();
                throw null;
        }
    }
}
