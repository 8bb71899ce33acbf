package app.dialog;

import android.view.View;

/**
 * What a {@link ClickState} sheet hands its inflated view to, and tells when it is dismissed.
 * Callers name the "view inflated" method three ways; each default hands on to the next, so an
 * implementer overrides whichever one it names.
 */
public interface EventHandler {
    default void onViewInflated(View view) {
        onContentInflated(view);
    }

    default void onContentInflated(View view) {
        onInflate(view);
    }

    default void onInflate(View view) {
    }

    default void onDismiss() {
    }
}
