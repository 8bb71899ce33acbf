package app.listener;

/** Told which control of the BottomPlayerView the user tapped. */
public interface OnControlClickListener {
    /** Code 0: the content area (title, artist, cover). */
    void onContentClick();

    /** Code 1. */
    void onNextClick();

    /** Code 2. */
    void onPlayPauseClick();

    /** Code 3. */
    void onPreviousClick();
}
