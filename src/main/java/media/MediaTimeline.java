/*
 * Abstract timeline that callers ask only two things: whether it is empty and how many windows it
 * has.
 */
package media;

/**
 * Stands for Media3's Timeline as PlayerBase reads it: isEmpty, windowCount = getWindowCount. Own,
 * because the PlaylistTimeline it is built as (engine.ListTimeline) is private to Media3.
 */
public abstract class MediaTimeline {
    public abstract boolean isEmpty();

    public abstract int windowCount();
}
