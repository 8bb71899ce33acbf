/*
 * Runs one MeFragment method chosen by an action code. 0 and 2 both call updateUi, 1 calls
 * loadData, and any other value calls refreshList, so a code such as 5 refreshes the list.
 */
package app.playlist;

import app.home.MeFragment;

public final class DispatchRunnable implements Runnable {

    public final int action;
    public final MeFragment fragment;

    public DispatchRunnable(MeFragment meFragment, int action) {
        this.action = action;
        this.fragment = meFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        MeFragment meFragment = this.fragment;
        switch (action) {
            case 0:
                meFragment.updateUi();
                break;
            case 1:
                meFragment.loadData();
                break;
            case 2:
                meFragment.updateUi();
                break;
            default:
                meFragment.refreshList();
                break;
        }
    }
}
