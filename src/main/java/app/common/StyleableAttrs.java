package app.common;

import com.bm.ronglemini.R;

/** LyricAnimationView's styleable attributes: [0] font, [1] text colour, [2] text size. */
public final class StyleableAttrs {
    public static final int[] LYRIC_ATTRS = R.styleable.LyricAnimationView;

    private StyleableAttrs() {
    }
}
