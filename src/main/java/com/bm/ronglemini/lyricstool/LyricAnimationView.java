package com.bm.ronglemini.lyricstool;

import com.bm.ronglemini.R;

import app.ticker.TickerRunnable;

import app.playlist.TaskRunnable;

import androidx.core.content.res.ResourcesCompat;

import app.lyric.ShowLoadingRunnable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.media3.exoplayer.ExoPlayer;


/**
 * Vertical layout that shows one lyric line at a time, chosen by the player's position. It shows a
 * failure message until lyrics arrive.
 */
public class LyricAnimationView extends LinearLayout {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public ArrayList lyricLines;
    public final Handler handler;
    public ExoPlayer player;
    public int currentIndex = 0;
    public final TickerRunnable updateTicker;
    public boolean playing = false;
    public float lyricTextSize = 20f;
    public int lyricTextColor = Color.WHITE;
    public int lyricGravity = Gravity.CENTER;
    public Typeface lyricTypeface = Typeface.DEFAULT;

    public LyricAnimationView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        updateTicker = new TickerRunnable(2, this);
        if (attrs != null) {
            // Attribute indexes follow LYRIC_ATTRS: 0 is the font resource, 1 the colour, 2 the
            // size. The default size is 16 scaled by the display's scaledDensity.
            TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.LyricAnimationView, 0, 0);
            try {
                lyricTextColor = ta.getColor(1, Color.WHITE);
                lyricTextSize = ta.getDimension(2, 16f * getResources().getDisplayMetrics().scaledDensity);
                int fontId = ta.getResourceId(0, 0);
                if (fontId != 0) {
                    try {
                        // A restricted context loads no font, which leaves lyricTypeface null.
                        Typeface customFont = ctx.isRestricted() ? null : ResourcesCompat.getFont(ctx, fontId);
                        lyricTypeface = customFont;
                    } catch (Exception ignored) {
                        lyricTypeface = Typeface.DEFAULT;
                    }
                } else {
                    lyricTypeface = Typeface.DEFAULT;
                }

            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                ta.recycle();
            }
        } else {
            lyricTextColor = Color.WHITE;
            lyricTextSize = 16f * getResources().getDisplayMetrics().scaledDensity;
            lyricTypeface = Typeface.DEFAULT;
        }
        setOrientation(VERTICAL);
        // Bound to the main looper so that runnables posted from the loader thread touch views on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        showMessage("Failed to retrieve lyrics");
    }

    /**
     * Returns the last line whose timeMs is at or before the position, assuming times ascend. With
     * times 0, 5000 and 9000 and a position of 6000, it returns 1. A position before the first
     * line gives 0, and one past the last line gives the last index.
     */
    public final int findCurrentIndex() {
        if (lyricLines == null || lyricLines.isEmpty() || player == null) {
            return 0;
        }
        long pos = player.getCurrentPosition();
        for (int i = 0; i < lyricLines.size(); i++) {
            if (pos < ((SimpleLyricLine) lyricLines.get(i)).timeMs) {
                return Math.max(0, i - 1);
            }
        }
        return lyricLines.size() - 1;
    }

    public final void showAnimatedLine(String str) {
        removeAllViews();
        TextView tv = new TextView(getContext());
        tv.setText(str);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, lyricTextSize);
        tv.setTextColor(lyricTextColor);
        tv.setTypeface(lyricTypeface);
        tv.setGravity(lyricGravity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LayoutParams params = new LayoutParams(-1, -2);
        params.gravity = lyricGravity;
        tv.setLayoutParams(params);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(false);
        addView(tv);

        ObjectAnimator propertyValuesHolder1 = ObjectAnimator.ofFloat(tv, "translationX", 50f, 0f);
        ObjectAnimator propertyValuesHolder2 = ObjectAnimator.ofFloat(tv, "scaleX", 0.5f, 1f);
        ObjectAnimator propertyValuesHolder3 = ObjectAnimator.ofFloat(tv, "scaleY", 0.5f, 1f);
        ObjectAnimator propertyValuesHolder4 = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f);
        propertyValuesHolder1.setStartDelay(0);
        propertyValuesHolder2.setStartDelay(0);
        propertyValuesHolder3.setStartDelay(0);
        propertyValuesHolder4.setStartDelay(0);
        propertyValuesHolder1.setDuration(400);
        propertyValuesHolder2.setDuration(400);
        propertyValuesHolder3.setDuration(400);
        propertyValuesHolder4.setDuration(400);

        AnimatorSet animatorSet = new AnimatorSet();
        // All four run 400 ms together: the line slides in from 50 px right, grows from half size
        // and fades in.
        animatorSet.playTogether(propertyValuesHolder1, propertyValuesHolder2, propertyValuesHolder3, propertyValuesHolder4);
        animatorSet.start();
    }

    public final void showMessage(String str) {
        removeAllViews();
        TextView tv = new TextView(getContext());
        tv.setText(str);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, lyricTextSize);
        tv.setTextColor(lyricTextColor);
        tv.setTypeface(lyricTypeface);
        tv.setGravity(lyricGravity);
        LayoutParams params = new LayoutParams(-1, -2);
        params.gravity = lyricGravity;
        tv.setLayoutParams(params);
        addView(tv);
    }

    public final void startPlayback() {
        if (lyricLines == null || lyricLines.isEmpty() || player == null) {
            return;
        }
        player.play();
        playing = true;
        // Recomputed from the position instead of resuming the old index.
        currentIndex = findCurrentIndex();
        // Shown at once: the ticker redraws only when the index changes.
        showCurrentLine();
        handler.post(updateTicker);
    }

    public final void showCurrentLine() {
        ArrayList local = lyricLines;
        // An index outside the list falls back to the failure message.
        if (local == null || currentIndex < 0 || currentIndex >= local.size()) {
            showMessage("Failed to retrieve lyrics");
        } else {
            showAnimatedLine(((SimpleLyricLine) lyricLines.get(currentIndex)).text);
        }
    }

    public void setLrcFile(String path) {
        handler.post(new ShowLoadingRunnable(this, 0));
        new Thread(new TaskRunnable(this, path, 11)).start();
    }

    public void setLyricTextAlignment(int i) {
        // 1 maps to start, vertically centred. 2 maps to 17 (Gravity.CENTER). 3 maps to end,
        // vertically centred. Any other value maps to START.
        lyricGravity = (i != 1) ? (i != 2) ? (i != 3) ? Gravity.START : Gravity.END | Gravity.CENTER_VERTICAL : 17 : Gravity.START | Gravity.CENTER_VERTICAL;
        showCurrentLine();
    }

    public void setLyricTextColor(String colorStr) {
        try {
            // An unparsable string leaves the colour unchanged and is only logged.
            lyricTextColor = Color.parseColor(colorStr);
            showCurrentLine();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setLyricTextSize(float f) {
        // Capped at 100. There is no lower bound.
        lyricTextSize = Math.min(f, 100f);
        showCurrentLine();
    }

    public void setLyricTextTypeface(Typeface tf) {
        lyricTypeface = tf;
        showCurrentLine();
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        // With no lyrics loaded, the player is only stored.
        if (lyricLines != null && !lyricLines.isEmpty()) {
            currentIndex = findCurrentIndex();
            showCurrentLine();
        }
    }

    /** One lyric line: its start time in milliseconds and its text. */
    public static final class SimpleLyricLine {
        public final long timeMs;
        public final String text;

        public SimpleLyricLine(long timeMs, String text) {
            this.timeMs = timeMs;
            this.text = text;
        }
    }
}
