package g;

import androidx.fragment.app.FragmentManager;

/** Stands for androidx.appcompat.app.AppCompatActivity; l() is getSupportFragmentManager(). */
public class i_2 extends app.base.FragmentHostActivity {
    public final FragmentManager l() {
        return getSupportFragmentManager();
    }
}
