/*
 * Polls the lyric view's player and advances the shown line. Each run checks the current line
 * index, redraws only when the index has moved, and posts itself again on the view's handler. The
 * chain stops at the first run that finds the view not playing or without a player.
 */
package app.ticker;

import com.bm.ronglemini.lyricstool.LyricAnimationView;

/**
 * LyricAnimationView's lyric ticker: while the view is playing, shows the line for the player's
 * position whenever it changes, and runs again after INTERVAL_MS.
 */
public final class TickerRunnable implements Runnable {
    /**
     * 200 ms means five position checks per second.
     */
    public static final long INTERVAL_MS = 200L;

    public final int kind;
    public final LyricAnimationView view;

    public TickerRunnable(int kind, LyricAnimationView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        LyricAnimationView view = this.view;
        // Returning without reposting ends the loop; playback has to post the ticker again to
        // restart it.
        if (!view.playing || view.player == null) {
            return;
        }
        int index = view.findCurrentIndex();
        // Comparing with the stored index means the view redraws once per line change, not on
        // every tick.
        if (index != view.currentIndex) {
            view.currentIndex = index;
            view.showCurrentLine();
        }
        // Each run posts at most one successor, so one post keeps exactly one repeating chain.
        view.handler.postDelayed(this, INTERVAL_MS);
    }
}
