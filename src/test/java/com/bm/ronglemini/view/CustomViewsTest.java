/*
 * Builds PrettySwitch, BottomNavigationBar and BottomPlayerView directly on a themed context,
 * without an activity, and checks what each reports to its listener. The switch is driven by
 * clicks and by raw MotionEvents sent to onTouchEvent. The bar's report waits for clickDelay to
 * pass on the main looper, and the player's four controls each have to reach their own listener
 * method.
 */
package com.bm.ronglemini.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.listener.OnControlClickListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {
    /**
     * The app's theme is applied over the plain Application so the views can resolve their theme
     * attributes.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.bm.ronglemini.R.style.AppTheme);

    @Test
    public void prettySwitchTogglesOnClickAndReportsItsState() {
        PrettySwitch prettySwitch = new PrettySwitch(context, null);
        List<Boolean> reported = new ArrayList<>();
        prettySwitch.setOnCheckedChangeListener(reported::add);

        prettySwitch.performClick();
        prettySwitch.performClick();

        // The first click reports true and the second false, one report per click.
        assertEquals(List.of(true, false), reported);
        assertFalse(prettySwitch.checked);

        // A touch that a scrolling parent cancels is no tap, nor is a cancelled drag; a lifted tap is.
        new android.widget.FrameLayout(context).addView(prettySwitch);
        touch(prettySwitch, MotionEvent.ACTION_DOWN, 10);
        touch(prettySwitch, MotionEvent.ACTION_CANCEL, 10);
        touch(prettySwitch, MotionEvent.ACTION_DOWN, 10);
        // A 190-pixel move turns the press into a drag, which is then cancelled.
        touch(prettySwitch, MotionEvent.ACTION_MOVE, 200);
        touch(prettySwitch, MotionEvent.ACTION_CANCEL, 200);
        // Neither cancelled sequence added a report or changed the state.
        assertEquals(List.of(true, false), reported);
        assertFalse(prettySwitch.checked);
        touch(prettySwitch, MotionEvent.ACTION_DOWN, 10);
        touch(prettySwitch, MotionEvent.ACTION_UP, 10);
        assertEquals(List.of(true, false, true), reported);
    }

    private static void touch(View view, int action, float x) {
        // Arguments are down time, event time, action, x, y = 10 and no meta state. The event is
        // recycled once handled.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        // Calls onTouchEvent directly, so no parent can intercept; the cancels are sent
        // explicitly.
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void bottomNavigationBarSelectsATabAndReportsItAfterItsDelay() {
        BottomNavigationBar bar = new BottomNavigationBar(context, null);
        List<Integer> selected = new ArrayList<>();
        bar.setOnTabSelectedListener(selected::add);

        ((ViewGroup) bar).getChildAt(2).performClick();
        ((ViewGroup) bar).getChildAt(1).performClick();
        assertEquals(2, bar.getSelectedPosition());
        assertTrue(selected.isEmpty());

        // Advancing the clock by exactly clickDelay delivers the one pending report, for tab 2.
        ShadowLooper.idleMainLooper(bar.clickDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(2), selected);
    }

    @Test
    public void bottomPlayerViewControlsReportTheirCode() {
        BottomPlayerView player = new BottomPlayerView(context, null);
        List<Integer> codes = new ArrayList<>();
        player.setOnControlClickListener(new OnControlClickListener() {
            @Override
            public void onContentClick() {
                codes.add(0);
            }

            @Override
            public void onNextClick() {
                codes.add(1);
            }

            @Override
            public void onPlayPauseClick() {
                codes.add(2);
            }

            @Override
            public void onPreviousClick() {
                codes.add(3);
            }
        });

        // The first child is the content area, which has to reach onContentClick (code 0).
        player.getChildAt(0).performClick();
        player.nextButton.performClick();
        player.playPauseButton.performClick();
        player.previousButton.performClick();

        assertEquals(List.of(0, 1, 2, 3), codes);
    }
}
