/*
 * Runnable that a view animation runs when it ends; what it does depends on kind.
 */
package app.view;

import android.view.View;

/**
 * End action of a view animation, chosen by kind: kind 1 hides the view (GONE) once its fade-out
 * has finished.
 */
public final class ViewEndAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 does nothing.
        if (kind == 1) {
            view.setVisibility(View.GONE);
        }
    }
}
