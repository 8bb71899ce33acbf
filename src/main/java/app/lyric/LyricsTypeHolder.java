/*
 * Subclassing TypeToken keeps the generic List<LyricLine> at runtime, which Gson needs to read a
 * list back.
 */
package app.lyric;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The Gson type of a lyric list, List<LyricLine>, held in type. */
public final class LyricsTypeHolder extends TypeToken<List<LyricLine>> {
    public final Type type = getType();
}
