package app.player;

/**
 * The sleep timer's tick, posted on a Handler while its dialog counts down. The dialog's cancel
 * button removes it from that Handler (ActionClickListener2). Nothing in the tree builds one yet.
 */
public abstract class CountdownRunnable implements Runnable {
}
