/*
 * An immutable pair of time and text. The time is a double so fractional seconds survive, for
 * example 75.46.
 */
package app.lyric;

/**
 * One lyric line: its start time in seconds and its text. Gson writes a list of these as
 * [{"time":..,"text":..}], which MusicUtils.convertJsonToLrc turns into an .lrc file.
 */
public final class LyricLine {
    public final double time;
    public final String text;

    public LyricLine(double time, String text) {
        this.time = time;
        this.text = text;
    }
}
