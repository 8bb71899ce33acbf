/*
 * Drives MainActivity's main screen under Robolectric. One test checks that tab clicks switch the
 * visible fragment. Another checks the order in which back presses dismiss the full-screen player,
 * the search view and the drawer, and a third checks that the crash log screen lists a log
 * CrashHandler wrote. Each test builds its own activity and runs the main looper after every
 * action, so that posted work, fragment transactions and animations finish before the assertions
 * read the views.
 */
package com.bm.ronglemini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.MeFragment;
import app.localmusic.LocalMusicFragment;
import app.player.CrashHandler;
import app.search.HomeFragment;

import com.bm.ronglemini.activity.LogActivity;
import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.utils.MyApp;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity start() {
        // setup runs create, start, resume and the first layout; the idle afterwards drains
        // anything those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void settle() {
        // Runs everything posted or delayed within the next second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the drawer's slide: ViewDragHelper moves it as the window draws. */
    private static void drawFrames(MainActivity activity) {
        // Forty frames of 16 ms give the slide 640 ms of looper time; each draw of the decor view
        // is what moves the drawer a step.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            activity.getWindow().getDecorView().draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static Fragment shown(MainActivity activity) {
        // Returns the first visible fragment in the manager's order and ignores any later visible
        // ones; null when none is visible.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabShowsFirstAndEachTabShowsItsFragment() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof HomeFragment);

        ViewGroup tabs = activity.findViewById(R.id.tab_navigation_bar);
        // Children 0, 1 and 2 of the bar are the tabs the assertions map to the home, local music
        // and me fragments.
        tabs.getChildAt(1).performClick();
        settle();
        assertTrue(shown(activity) instanceof LocalMusicFragment);

        tabs.getChildAt(2).performClick();
        settle();
        assertTrue(shown(activity) instanceof MeFragment);

        tabs.getChildAt(0).performClick();
        settle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void backClosesTheFullScreenPlayerThenTheSearchThenTheDrawer() {
        MainActivity activity = start();
        View search = activity.findViewById(R.id.cv_search);
        // Clicking this view by its raw id must leave the search view visible, so the back chain
        // below starts with search open.
        activity.findViewById(2131362387).performClick();
        settle();
        assertEquals(View.VISIBLE, search.getVisibility());

        // Tapping the mini player's first child opens the full-screen player on top of the open
        // search.
        activity.bottomPlayerView.getChildAt(0).performClick();
        settle();
        View fullScreen = activity.findViewById(R.id.toggle_player_btn);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());

        // The first press must close only the player and leave the search open; the second then
        // hides the search and clears isSearching.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(activity.isSearching);

        ((ViewGroup) activity.findViewById(R.id.tab_navigation_bar)).getChildAt(2).performClick();
        settle();
        MeFragment me = (MeFragment) shown(activity);
        // The drawer is opened from the me tab's settings control; drawFrames is needed before the
        // check because the slide only advances as frames are drawn.
        me.openSettings.performClick();
        drawFrames(activity);
        assertTrue(activity.isDrawerOpen());

        activity.getOnBackPressedDispatcher().onBackPressed();
        drawFrames(activity);
        assertFalse(activity.isDrawerOpen());
        // Closing the drawer consumes the press, so the activity is not finished.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCrashLogScreenListsTheLogTheCrashHandlerWrote() {
        // Writes a crash log directly through the handler, with null as its second argument; the
        // exception is passed in, never thrown.
        new CrashHandler(MyApp.instance, null).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        LogActivity logs = Robolectric.buildActivity(LogActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = logs.findViewById(R.id.recycler_view);
        // Measure spec 0 is UNSPECIFIED with size 0, so the list measures to its content before
        // the explicit layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("崩溃日志", ((TextView) row.findViewById(R.id.text_name2)).getText().toString());
        String shownTime = ((TextView) row.findViewById(R.id.text_name)).getText().toString();
        // The shown time must be a year starting with 20, then month, day, hours, minutes and
        // seconds, each zero-padded to two digits and in 24-hour form.
        assertTrue(shownTime, shownTime.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
