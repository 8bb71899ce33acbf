/*
 * A tab click that locks the whole bar through its shared tabsEnabled flag until the delayed
 * callback has run on the bar's handler.
 */
package app.listener;

import android.view.View;

import com.bm.ronglemini.view.BottomNavigationBar;

/**
 * A tab's click: highlights the tab at once and tells the bar's listener after the bar's click
 * delay; taps in between are ignored.
 */
public final class TabClickListener implements View.OnClickListener {
    public final BottomNavigationBar bar;
    public final int index;

    public TabClickListener(BottomNavigationBar bar, int index) {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (!bar.tabsEnabled) {
            return;
        }
        // Cleared first, so a second tap on any tab during clickDelay returns early.
        bar.tabsEnabled = false;
        bar.setSelectedTab(index);
        bar.handler.postDelayed(() -> {
            if (bar.tabListener != null) {
                bar.tabListener.onTabSelected(index);
            }
            // Turned back on even when no listener is set, so the bar does not stay locked.
            bar.tabsEnabled = true;
        }, bar.clickDelay);
    }
}
