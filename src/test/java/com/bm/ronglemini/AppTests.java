/*
 * Shared Robolectric helpers for the job tests. They wait by driving the main looper, fake a
 * network with internet access, find dialog fragments by tag through nested fragment managers, and
 * force a RecyclerView to lay out so that its row views exist. Tests combine them freely: online
 * before an activity starts, then sheet and row to reach and tap a list entry, then waitFor on the
 * outcome.
 */
package com.bm.ronglemini;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.activity.MainActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Helpers the job tests share: waiting, and finding sheets and rows. */
public final class AppTests {
    private AppTests() {
    }

    /** Lets the main looper run a second of posted work and animations. */
    public static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (background threads work meanwhile). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, not the shadowed system clock, so it still ends after
        // eight real seconds even though idling advances that clock.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs 50 ms of looper time; the real 20 ms sleep below gives background
            // threads a chance to post their results before the next check.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        settle();
    }

    /** Puts the device on a network with internet access over the given transports; returns its capabilities. */
    public static NetworkCapabilities online(int... transports) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities network = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (int transport : transports) {
            Shadows.shadowOf(network).addTransportType(transport);
        }
        // Binds the capabilities to the current active network, so code asking for the active
        // network's capabilities sees internet plus the given transports, or internet alone when
        // none are passed. The same instance is returned, so a caller can add a transport later
        // and the change is seen at once.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), network);
        return network;
    }

    public static View sheet(MainActivity activity, String tag) {
        DialogFragment sheet = find(activity.getSupportFragmentManager(), tag);
        assertNotNull(tag, sheet);
        return sheet.getView();
    }

    /**
     * Depth-first search: each fragment is checked, then its child manager. A later match
     * overwrites an earlier one, so the last match in traversal order wins, and null comes back
     * when no added fragment has the tag. A non-dialog fragment carrying the tag makes the cast
     * throw.
     */
    public static DialogFragment find(FragmentManager manager, String tag) {
        DialogFragment found = null;
        for (Fragment f : manager.getFragments()) {
            if (tag.equals(f.getTag()) && f.isAdded()) {
                found = (DialogFragment) f;
            }
            DialogFragment inner = find(f.getChildFragmentManager(), tag);
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        // An exact 1080 by 1920 pixel size means only rows that fit in that height get view
        // holders; for a row past them findViewHolderForAdapterPosition returns null and the line
        // below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
