/*
 * Touch filter that, for kind 0, lets a press go on to the views below only when its screen
 * position falls inside the seek area.
 */
package app.playlist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bm.ronglemini.R;

/**
 * For kind 0, view is a root View checked against a touch area. Any other kind consumes nothing.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object view;

    public ViewTouchListener(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                View rootView = ((View) this.view);
                // A press is consumed unless it lands inside the seek area
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    View touchArea = rootView.findViewById(R.id.ll_seek_area);
                    SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
                    // If either view is missing from the layout, the press is consumed and nothing
                    // below receives it.
                    if (touchArea == null || seekBar == null) {
                        return true;
                    }
                    int[] location = new int[2];
                    // Screen coordinates are compared with getRawX and getRawY, so the check holds
                    // wherever the root view sits on screen.
                    touchArea.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int width = touchArea.getWidth();
                    int height = touchArea.getHeight();
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    // Edges count as inside: for an area at left 100 with width 300, rawX 100 and
                    // 400 pass, while 99 and 401 are consumed.
                    if (rawX < left || rawX > width + left || rawY < top || rawY > top + height) {
                        return true;
                    }
                }
                // Only ACTION_DOWN is filtered; moves and lifts return false, so a drag that
                // starts inside the area is not cut off when it leaves it.
                return false;
            default:
                return false;
        }
    }
}
