/*
 * One click listener per control of a BottomPlayerView; the code given at construction decides
 * which OnControlClickListener method runs. The view's listener is read at click time, so
 * replacing it later takes effect.
 */
package app.listener;

import android.view.View;

import com.bm.ronglemini.view.BottomPlayerView;

/** A BottomPlayerView control's click, handed to the view's listener by its code (0 to 3). */
public final class ControlClickListener implements View.OnClickListener {
    public final BottomPlayerView playerView;
    public final int code;

    public ControlClickListener(BottomPlayerView playerView, int code) {
        this.playerView = playerView;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        OnControlClickListener listener = playerView.controlClickListener;
        // Clicks are dropped while the view is disabled or has no listener.
        if (!playerView.enabled || listener == null) {
            return;
        }
        switch (code) {
            case 0:
                listener.onContentClick();
                break;
            case 1:
                listener.onNextClick();
                break;
            case 2:
                listener.onPlayPauseClick();
                break;
            // Any code other than 0, 1 or 2 counts as previous.
            default:
                listener.onPreviousClick();
                break;
        }
    }
}
