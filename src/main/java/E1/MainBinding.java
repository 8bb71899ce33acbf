/*
 * Inflates activity_main and resolves its child views by id once, so callers read them from final
 * fields instead of repeating lookups; getRoot returns the inflated root.
 */
package E1;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bm.ronglemini.R;
import com.bm.ronglemini.view.BottomNavigationBar;
import com.bm.ronglemini.view.BottomPlayerView;

/** The views of layout activity_main that MainActivity binds (a view binding written by hand). */
public final class MainBinding {
    public final DrawerLayout rootView;
    public final View container;
    public final DrawerLayout drawerLayout;
    public final FrameLayout fragmentContainer;
    public final BottomPlayerView playerView;
    public final BottomNavigationBar tabNavigationBar;

    private MainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        // The inflated root is itself the drawer, so drawerLayout and rootView hold the same
        // object.
        this.drawerLayout = rootView;
        this.fragmentContainer = rootView.findViewById(R.id.fragment_container);
        this.playerView = rootView.findViewById(R.id.player_view);
        this.tabNavigationBar = rootView.findViewById(R.id.tab_navigation_bar);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, inflate returns the layout's own root view; the
        // cast throws ClassCastException if that root is not a DrawerLayout.
        return new MainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public DrawerLayout getRoot() {
        return rootView;
    }
}
