/*
 * Checks the process-wide setup the application does before any screen, then the launch path. The
 * route preference, the default crash handler and forced day mode must be in place, and a
 * PlayService start must have been requested that posts a foreground notification. StartActivity
 * must then hand off to MainActivity, which has to survive setup and a drained looper. The checks
 * run in this order because Robolectric creates the application, and so fills the started-service
 * queue, before the test body runs.
 */
package com.bm.ronglemini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.service.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsThroughTheLaunchScreenIntoMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        // A missing key reads back as null, so this fails unless application startup wrote the
        // route.
        assertEquals("CoolMe", prefs.getString("route", null));

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof app.player.CrashHandler);
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO,
                androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());

        // getNextStartedService takes the queued intent off the queue; it is null if nothing was
        // started, and the next line would then throw.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; the foreground notification checked
        // next is posted by this start.
        PlayService service = Robolectric.buildService(PlayService.class, started).create().startCommand(0, 1).get();
        assertEquals("upload_foreground_channel", Shadows.shadowOf(service).getLastForegroundNotification().getChannelId());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs work that MainActivity posted during setup, so an exception in it fails this test
        // rather than a later one.
        ShadowLooper.idleMainLooper();
        assertNotNull(main.get());
    }
}
