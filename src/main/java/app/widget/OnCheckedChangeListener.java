/*
 * Callback that receives only the new checked state, not the switch that changed.
 */
package app.widget;

/** Told when a PrettySwitch changes its checked state. */
public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
