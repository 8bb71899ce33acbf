/*
 * Holds the views of the activity_log layout: the root ConstraintLayout, the back and clear
 * buttons, an empty-state container and the RecyclerView of entries. The constructor only stores
 * them, and getRoot returns the root as a plain View for the activity to show.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_log that LogActivity binds (a view binding written by hand). */
public final class ActivityLogBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView clearButton;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;

    public ActivityLogBinding(ConstraintLayout rootView, ImageView backButton, TextView clearButton, LinearLayout emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return rootView;
    }
}
