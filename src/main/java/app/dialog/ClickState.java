/*
 * A BottomSheetDialogFragment whose content and behavior come from outside: the caller sets
 * layoutId and viewBinder, then shows it. onCreateView inflates layoutId, onViewCreated hands the
 * view to the EventHandler, and onDismiss tells the handler so it can drop its references.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The app's bottom sheet: inflates its layout, hands the view to its EventHandler, and tells the
 * handler when it is dismissed.
 */
public class ClickState extends BottomSheetDialogFragment {
    /**
     * Must be set before the sheet is shown, because onCreateView inflates it with no fallback.
     */
    public int layoutId;
    public EventHandler viewBinder;

    public static ClickState newInstance() {
        return new ClickState();
    }

    /**
     * Inflated in the activity's context: the rows and menus in a sheet take their view's context
     * as the host activity (MainActivity) to open the next sheet or to play.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.cloneInContext(requireActivity()).inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no handler, the sheet shows only its inflated layout.
        if (viewBinder != null) viewBinder.onViewInflated(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (viewBinder != null) viewBinder.onDismiss();
    }
}
