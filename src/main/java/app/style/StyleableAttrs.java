package app.style;

import com.bm.ronglemini.R;

/** The custom views' styleable attribute arrays (R.styleable), under the names the views read. */
public final class StyleableAttrs {
    public static final int[] BottomNavigationBarAttrs = R.styleable.BottomNavigationBar;
    public static final int[] BottomPlayerViewAttrs = R.styleable.BottomPlayerView;
    public static final int[] PrettySwitch = R.styleable.PrettySwitch;
    public static final int[] LYRIC_ATTRS = R.styleable.LyricAnimationView;

    private StyleableAttrs() {
    }
}
