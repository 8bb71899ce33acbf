/*
 * Runs the whole app once under Robolectric with native graphics. StandInServer answers network
 * calls through the proxy it installs, StartActivity is set up and the intent it starts builds
 * MainActivity, and two seconds of looper time pass before the decor view is drawn to a PNG. The
 * server is stopped in finally, so a failing step does not leave it running.
 */
package com.bm.ronglemini;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bm.ronglemini.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandInServer;

/**
 * The local run (README): starts the stand-in server, launches the app at StartActivity with MyApp
 * as its application, follows it to MainActivity and writes the screen to target/screen.png.
 * Run it with: mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        server.installProxy();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Two seconds of looper time let work posted during startup, including network replies
            // handed back to the main thread, land before the capture.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

            View screen = main.getWindow().getDecorView();
            // The qualifiers give a 360 by 640 dp screen at xhdpi, a 2x density, so the decor view
            // is about 720 by 1280 pixels; a zero size would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of MainActivity written to " + png.getAbsolutePath());
            // A zero-length file would mean compress wrote nothing.
            assertTrue(png.length() > 0);
        } finally {
            server.stop();
        }
    }
}
