package g;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/** Stands for androidx.appcompat.app.AppCompatActivity; l() is getSupportFragmentManager(). */
public class i_2 extends AppCompatActivity {
    public final FragmentManager l() {
        return getSupportFragmentManager();
    }
}
