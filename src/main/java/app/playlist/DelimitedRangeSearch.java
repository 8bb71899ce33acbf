/*
 * Implements a two-argument callback with several behaviors chosen by type. Types 0 and 1 take a
 * cache result (success flag, path). Type 0 logs it for the activity and, on success, clears stale
 * cache files. Type 1 saves a download record for the song. The remaining types find delimiters:
 * given text and a start index, they return a Pair of match position and match length, or null
 * when nothing matches. The emit helpers turn other result shapes into calls to invoke.
 */
package app.playlist;

import app.player.LastPlayManager;
import app.playlist2.CommonSongItem;

import android.content.Context;
import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import app.download.DownloadHelper;

import kotlin.jvm.functions.Function2;

public final class DelimitedRangeSearch implements Function2 {

    /**
     * 0 handles the activity cache result and 1 the download record. 2 searches single-character
     * delimiters, and any other value searches string delimiters.
     */
    public final int type;
    /**
     * Cast per type: MainActivity, CommonSongItem, a char[] of delimiter characters, or a List of
     * delimiter strings.
     */
    public final Object target;

    public DelimitedRangeSearch(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** The cache result as the cache coroutines hand it on: invoke(success, path). */
    public final Object emit(Boolean success, String path) {
        return invoke(success, path);
    }

    /** A failed cache (code names the failing step): invoke(false, null). */
    public final Object emitFalse(int code) {
        return invoke(Boolean.FALSE, null);
    }

    /** A cached file: invoke(true, its absolute path). */
    public final Object emitFilePath(java.io.File file, int code) {
        return invoke(Boolean.TRUE, file.getAbsolutePath());
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                boolean booleanValue = (Boolean) first;
                String path = (String) second;
                if (booleanValue) {
                    Log.d("MainActivity", "音频文件缓存成功: " + path);
                    LastPlayManager.clearStaleCacheFiles(mainActivity);
                } else {
                    Log.w("MainActivity", "音频文件缓存失败");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CommonSongItem commonSongItem = (CommonSongItem) target;
                ((Boolean) first).booleanValue();
                String result = (String) second;
                // The record is saved for both a true and a false flag.
                DownloadHelper.saveDownloadRecord(commonSongItem);
                return Unit.INSTANCE;
            }
            case 2: {
                char[] chars = (char[]) target;
                CharSequence charSequence = (CharSequence) first;
                int intValue = (Integer) second;
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                // Finds the first index at or after intValue that holds any of the characters,
                // case-sensitive. Every match is one character long, so the length is 1. Example:
                // chars {',', ';'} in "a;b,c" from 0 gives (1, 1).
                int index = StringsKt.indexOfAny(charSequence, chars, intValue, false);
                if (index < 0) {
                    return null;
                }
                return new Pair(index, 1);
            }
            default: {
                List list = (List) target;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                Intrinsics.checkNotNullParameter(text, "$this$DelimitedRangesSequence");
                Pair match;
                // With exactly one delimiter a plain substring search is enough. Example:
                // delimiter "--" in "a--b" from 0 gives position 1.
                if (list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String delimiter = (String) list.get(0);
                    int position = StringsKt.indexOf(text, delimiter, startIndex, false);
                    if (position < 0) {
                        match = null;
                    } else {
                        match = new Pair(position, delimiter);
                    }
                } else {
                    // A negative start is clamped to 0. The range runs to text.length() inclusive,
                    // so a start beyond that gives an empty range and a null result. An empty list
                    // also reaches this branch and never matches.
                    int index = startIndex < 0 ? 0 : startIndex;
                    kotlin.ranges.IntProgression range = kotlin.ranges.IntProgression.Companion.fromClosedRange(index, text.length(), 1);
                    int step = range.getStep();
                    int last = range.getLast();
                    match = null;
                    // Both branches run the same scan; the String branch only uses the String
                    // overload of regionMatches.
                    if (text instanceof String) {
                        if (step > 0 && index <= last || step < 0 && last <= index) {
                            // At each position the delimiters are tried in list order, and the
                            // first match wins even if a longer one would also match. Example:
                            // ["-", "--"] in "a--b" from 0 gives (1, 1).
                            while (true) {
                                String found = null;
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    String candidate = (String) iterator.next();
                                    // A candidate that runs past the end of the text does not
                                    // match, so positions near the end can be tested without going
                                    // out of bounds.
                                    if (StringsKt.regionMatches(candidate, 0, (String) text, index, candidate.length(), false)) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new Pair(index, found);
                                    break;
                                }
                                if (index == last) {
                                    break;
                                }
                                index += step;
                            }
                        }
                    } else if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            String found = null;
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                if (StringsKt.regionMatches(candidate, 0, text, index, candidate.length(), false)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new Pair(index, found);
                                break;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                    }
                }
                if (match == null) {
                    return null;
                }
                // Only the position and the matched delimiter's length are returned. Example: "--"
                // found at index 1 gives (1, 2).
                return new Pair(match.getFirst(), ((String) match.getSecond()).length());
            }
        }
    }

    /**
     * Builds the type-1 form for a song; only commonSongItem is stored, and the other arguments
     * are not kept.
     */
    public DelimitedRangeSearch(Context context, CommonSongItem commonSongItem, String songId, String songName) {
        this.type = 1;
        this.target = commonSongItem;
    }
}
