/*
 * Both methods do nothing by default, so a handler overrides only the events it needs.
 */
package app.dialog;

import android.view.View;

/** What a {@link ClickState} sheet hands its inflated view to, and tells when it is dismissed. */
public interface EventHandler {
    default void onViewInflated(View view) {
    }

    default void onDismiss() {
    }
}
