/*
 * The lyric fetch callback for the test screen. Both outcomes first hide the progress bar, then
 * set a status text: on success the saved file path follows on a new line, on failure the message
 * is appended.
 */
package app.lyrics;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.lyric.LyricsCallback;

import com.bm.ronglemini.lyricstool.TestActivity;

/** The lyric test screen's result: hides the progress bar and shows the saved file or the error. */
public final class LyricTestCallback implements LyricsCallback {
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final TestActivity activity;

    public LyricTestCallback(ProgressBar progressBar, TextView statusView, TestActivity activity) {
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.activity = activity;
    }

    @Override
    public void onLyricsLoaded(String lrcPath) {
        // Both methods touch views, so they must be called on the main thread.
        progressBar.setVisibility(View.GONE);
        statusView.setText("歌词获取成功，已保存到:\n" + lrcPath);
    }

    @Override
    public void onLyricsError(String message) {
        progressBar.setVisibility(View.GONE);
        statusView.setText("歌词获取失败: " + message);
    }
}
