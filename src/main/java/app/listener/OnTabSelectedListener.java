/*
 * Gets the tab index after the bar's click delay, not at the moment of the tap.
 */
package app.listener;

/** Told which tab of the BottomNavigationBar the user picked. */
public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
