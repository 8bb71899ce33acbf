package media;

/**
 * Stands for Media3's IllegalSeekPositionException, thrown without its timeline and position.
 */
public final class IllegalSeekException extends IllegalStateException {
}
