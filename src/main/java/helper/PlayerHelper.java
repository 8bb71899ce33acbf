/*
 * Static helpers for crash logging and for the full-screen player's labels. saveCrashLog builds
 * one text block with the time, the thread, the device and the stack trace, then writes it under
 * the app's files directory and passes I/O errors to the caller. The setters find their view by id
 * inside the given player view and skip the update when that view is absent.
 */
package helper;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.ImageLoader;

import com.bm.ronglemini.R;
import com.bm.ronglemini.utils.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the player area: the crash log writer and the setters of the full-screen
 * player's cover, song name and artist.
 */
public final class PlayerHelper {

    private PlayerHelper() {
    }

    /**
     * Writes filesDir/crash_logs/crash_<time>.log (the names LogActivity lists) with the time, the
     * thread, the device and the stack trace.
     */
    public static void saveCrashLog(MyApp app, Throwable throwable, Thread thread) throws IOException {
        File logDir = new File(app.getFilesDir(), "crash_logs");
        // The directory is created on the first crash and reused after that.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // Second resolution: two crashes in the same second get the same file name, and the later
        // write replaces the earlier file. Locale.US keeps the name in ASCII digits.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        StringWriter stackTrace = new StringWriter();
        // printStackTrace also writes the chained causes, so they end up in the log text.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        String text = "时间: " + time + "\n"
                + "线程: " + thread.getName() + "\n"
                + "设备: " + Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")\n\n"
                + stackTrace;
        // try-with-resources closes the stream even if write throws; the IOException still reaches
        // the caller.
        try (FileOutputStream out = new FileOutputStream(new File(logDir, "crash_" + time + ".log"))) {
            // Written as UTF-8 so the Chinese labels can be read back as they were written.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Shows the cover at coverUrl in the player view's cover image. */
    public static void setCover(View playerView, String coverUrl) {
        ImageView cover = playerView.findViewById(R.id.player_cover);
        // A null URL or a missing view skips the load, leaving whatever image was already shown.
        if (cover != null && coverUrl != null) {
            ImageLoader.loadImage(cover, coverUrl);
        }
    }

    /** Shows the song name in the player view. */
    public static void setSongName(View playerView, String songName) {
        TextView name = playerView.findViewById(R.id.player_song_name);
        // A layout without this id is skipped instead of throwing.
        if (name != null) {
            name.setText(songName);
        }
    }

    /** Shows the artist in the player view. */
    public static void setArtistName(View playerView, String artistName) {
        TextView artist = playerView.findViewById(R.id.player_artist_name);
        if (artist != null) {
            artist.setText(artistName);
        }
    }
}
