package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/** Stands for AppCompatActivity under the name the list click handlers use; g.i_2 extends it. */
public class FragmentHostActivity extends AppCompatActivity {
    public final FragmentManager hostFragmentManager() {
        return getSupportFragmentManager();
    }
}
