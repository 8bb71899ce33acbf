package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The app's bottom sheet: inflates its layout, hands the view to its EventHandler, and tells the
 * handler when it is dismissed. Callers set the layout and the handler under several names
 * (layoutId/layoutRes; viewBinder/listener/contentFactory/bindCallback): whichever is set is used.
 */
public class ClickState extends BottomSheetDialogFragment {
    public int layoutId;
    public int layoutRes;
    public EventHandler viewBinder;
    public EventHandler listener;
    public EventHandler contentFactory;
    public EventHandler bindCallback;

    public static ClickState newInstance() {
        return new ClickState();
    }

    public static ClickState create() {
        return new ClickState();
    }

    public EventHandler handler() {
        if (viewBinder != null) return viewBinder;
        if (listener != null) return listener;
        if (contentFactory != null) return contentFactory;
        return bindCallback;
    }

    /**
     * Inflated in the activity's context: the rows and menus in a sheet take their view's context
     * as the host activity (AppCompatActivity / MainActivity) to open the next sheet or to play.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.cloneInContext(requireActivity()).inflate(layoutId != 0 ? layoutId : layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventHandler handler = handler();
        if (handler != null) handler.onViewInflated(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventHandler handler = handler();
        if (handler != null) handler.onDismiss();
    }

    /** show(fm, tag) under its obfuscated name. */
    public void Q(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** dismiss() under the names callers use. */
    public void R() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void reset() {
        dismiss();
    }
}
