package app.search;

import app.dialog.ClickState;

/**
 * Every kind calls dismiss() on the controller. The kind only records which route button posted the
 * runnable.
 */
public final class ModeSwitchRunnable implements Runnable {
    public final int kind;
    public final ClickState controller;

    public ModeSwitchRunnable(ClickState controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                controller.dismiss();
                return;
            case 1:
                controller.dismiss();
                return;
            default:
                controller.dismiss();
                return;
        }
    }
}
