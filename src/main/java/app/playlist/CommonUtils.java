/*
 * Groups stateless static helpers. Lookups turn small 1-based integer codes into enum-like names
 * and return the text null for unknown codes. Conversions map Android view visibility onto the
 * same state codes that visibilityStateName names. The rest are string-building and logging
 * shortcuts, toast and view setup steps, and paired map insertions. createImageToast and
 * showToastAt are meant as two steps: the toast receives its view only in showToastAt.
 */
package app.playlist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class CommonUtils {
    /**
     * Codes 1 to 6 map to stage names in order. 0, negatives and anything above 6 give the
     * four-letter text null, not a Java null.
     */
    public static String stageName(int code) {
        switch (code) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Same 1-based scheme: 1, 2 and 3 map to names, and every other code yields the text null.
     */
    public static String operationTypeName(int code) {
        if (code == 1) {
            return "NONE";
        }
        if (code == 2) {
            return "ADDING";
        }
        if (code != 3) {
            return "null";
        }
        return "REMOVING";
    }

    /**
     * These codes match the output of visibilityToState: 2 VISIBLE, 3 GONE, 4 INVISIBLE. That
     * method never produces 1 (REMOVED).
     */
    public static String visibilityStateName(int code) {
        if (code == 1) {
            return "REMOVED";
        }
        if (code == 2) {
            return "VISIBLE";
        }
        if (code == 3) {
            return "GONE";
        }
        if (code != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    /**
     * Token codes run from 1 to 10. For example, 7 gives NUMBER, and 11 gives the text null.
     */
    public static String jsonTokenName(int code) {
        switch (code) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Block codes run from 1 to 7. For example, 5 gives VORBIS_COMMENT.
     */
    public static String flacBlockTypeName(int code) {
        switch (code) {
            case 1:
                return "STREAMINFO";
            case 2:
                return "PADDING";
            case 3:
                return "APPLICATION";
            case 4:
                return "SEEKTABLE";
            case 5:
                return "VORBIS_COMMENT";
            case 6:
                return "CUESHEET";
            case 7:
                return "PICTURE";
            default:
                return "null";
        }
    }

    /**
     * Converts View visibility constants to state codes: VISIBLE (0) becomes 2, INVISIBLE (4)
     * becomes 4 and GONE (8) becomes 3. Any other int throws IllegalArgumentException; for
     * example, 1 gives the message Unknown visibility 1.
     */
    public static int visibilityToState(int visibility) {
        if (visibility == 0) {
            return 2;
        }
        if (visibility == 4) {
            return 4;
        }
        if (visibility != 8) {
            throw new IllegalArgumentException(concatStringInt("Unknown visibility ", visibility));
        }
        return 3;
    }

    public static int stateOfView(View view) {
        // A VISIBLE view with alpha exactly 0 is reported as 4 (INVISIBLE). With alpha 0.5 and
        // VISIBLE, the result comes from visibilityToState and is 2.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }

    /**
     * Codes 4 and 5 count as settled, and 1 to 3 do not.
     */
    public static boolean isSettled(int code) {
        if (code == 1 || code == 2 || code == 3) {
            return false;
        }
        if (code == 4) {
            return true;
        }
        if (code != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Example: "a" (hash 97) with offset=1 and multiplier=31 gives (97+1)*31 = 3038. Overflow wraps around
     * without an error.
     */
    public static int hashCombine(int offset, int multiplier, String text) {
        return (text.hashCode() + offset) * multiplier;
    }

    public static void logDebug(String prefix, String message, String tag) {
        // The message is prefix followed by message. For example, prefix "Load: " with "ok" logs
        // "Load: ok" under tag.
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logError(String prefix, String message, String tag, Exception e) {
        // The exception goes to Log.e, so its stack trace is logged with the text. A null message,
        // as from getMessage, appends the text null.
        Log.e(tag, new StringBuilder(prefix).append(message).toString(), e);
    }

    /**
     * Codes 1 to 5 map to cache names. For example, 3 gives DATA_DISK_CACHE, and any other code
     * gives the text null.
     */
    public static String cacheTypeName(int code) {
        if (code == 1) {
            return "LOCAL";
        }
        if (code == 2) {
            return "REMOTE";
        }
        if (code == 3) {
            return "DATA_DISK_CACHE";
        }
        if (code == 4) {
            return "RESOURCE_DISK_CACHE";
        }
        if (code != 5) {
            return "null";
        }
        return "MEMORY_CACHE";
    }

    public static ClassCastException newClassCastException(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    public static Toast createImageToast(ImageView imageView, int imageRes, Context context, int duration) {
        // The image is set on imageView only. The new toast has a duration but no view, so a view
        // has to be attached before showing, as showToastAt does.
        imageView.setImageResource(imageRes);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        return toast;
    }

    public static String concatIntAndStrings(int num, String prefix, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix).toString();
    }

    public static String concatStringInt(String prefix, int suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatMixed(int pos, int length, String prefix, String suffix) {
        // Builds prefix, pos, suffix, length in that order. For example, (3, 10, "at ", " of ")
        // gives "at 3 of 10".
        return new StringBuilder(prefix).append(pos).append(suffix).append(length).toString();
    }

    public static String concatThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    /**
     * paramName is used as the parameter name in the null-check message. The int argument is the layout
     * resource to inflate; with a non-null root the result is attached and the root is
     * returned.
     */
    public static View inflateLayout(Context context, String paramName, Context inflaterContext, int layoutRes, ViewGroup root) {
        // context is only null-checked here. Inflation uses inflaterContext.
        Intrinsics.checkNotNullParameter(context, paramName);
        return LayoutInflater.from(inflaterContext).inflate(layoutRes, root);
    }

    public static void applyIconAndColor(ImageView imageView, int iconRes, Context context, int colorRes, TextView textView) {
        imageView.setImageResource(iconRes);
        // colorRes is resolved against context through ContextCompat, so it must be a color
        // resource id, not a color value.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void showToastAt(Toast toast, int gravity, int xOffset, int yOffset, View view) {
        // Gravity and the view are set before show, because the toast is displayed with whatever
        // it has at that moment.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setView(view);
        toast.show();
    }

    /**
     * The tag comes last: the message is prefix followed by number.
     */
    public static void logInfoFormatted(int number, String prefix, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(number).toString());
    }

    public static void logMessage(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * If firstKey equals secondKey, the second put replaces the first value.
     */
    public static void putStringIntPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void putIntStringPairs(int firstKey, LinkedHashMap map, String firstValue, int secondKey, String secondValue) {
        // For a LinkedHashMap, new keys keep insertion order, so firstKey precedes secondKey
        // unless one of them was already present. A repeated key keeps its old position but takes
        // the new value.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static StringBuilder buildIntString(int number, String prefix, String suffix) {
        // Returns the builder without calling toString, so the caller can keep appending. For
        // example, (2, "x", "y") holds x2y.
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder buildThreeStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void putIntPair(int firstKey, HashMap target, Integer firstValue, int secondKey, Integer secondValue) {
        // Both Integer values may be null; HashMap then stores the key with a null value.
        target.put(firstKey, firstValue);
        target.put(secondKey, secondValue);
    }
}
