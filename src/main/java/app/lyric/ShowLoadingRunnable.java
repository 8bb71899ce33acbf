/*
 * A Runnable for the view's thread; any kind other than 0 shows the failure message.
 */
package app.lyric;

import com.bm.ronglemini.lyricstool.LyricAnimationView;

/** Shows a status line in a LyricAnimationView: kind 0 while lyrics load, 1 when they failed. */
public final class ShowLoadingRunnable implements Runnable {
    public final LyricAnimationView view;
    public final int kind;

    public ShowLoadingRunnable(LyricAnimationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.showMessage(kind == 0 ? "歌词正在获取中..." : "Failed to retrieve lyrics");
    }
}
