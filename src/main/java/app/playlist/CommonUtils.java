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

import app.compat.ColorCompat;
import app.support.Logger;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Static helpers. The name lookups use codes starting at 1 and return the string "null" for any
 * code they do not know, including 0.
 */
public abstract class CommonUtils {
    public static String stageName(int i) {
        switch (i) {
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

    public static String operationTypeName(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i != 3) {
            return "null";
        }
        return "REMOVING";
    }

    public static String visibilityStateName(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    public static String jsonTokenName(int i) {
        switch (i) {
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

    public static String flacBlockTypeName(int i) {
        switch (i) {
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
     * Turns a View visibility into the state codes used by visibilityStateName: VISIBLE (0)
     * becomes 2, INVISIBLE (4) becomes 4 and GONE (8) becomes 3. Any other value throws.
     */
    public static int visibilityToState(int i) {
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i != 8) {
            throw new IllegalArgumentException(concatStringInt("Unknown visibility ", i));
        }
        return 3;
    }

    public static int stateOfView(View view) {
        // A view that is visible but fully transparent counts as INVISIBLE (4).
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }

    /**
     * States 1 to 3 give false and states 4 and 5 give true.
     */
    public static boolean isSettled(int i) {
        if (i == 1 || i == 2 || i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Example: "a" (hash 97) with i=1 and i2=31 gives (97+1)*31 = 3038. Overflow wraps around
     * without an error.
     */
    public static int hashCombine(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logError(String prefix, String message, String tag, Exception e) {
        Log.e(tag, new StringBuilder(prefix).append(message).toString(), e);
    }

    public static String cacheTypeName(int i) {
        if (i == 1) {
            return "LOCAL";
        }
        if (i == 2) {
            return "REMOTE";
        }
        if (i == 3) {
            return "DATA_DISK_CACHE";
        }
        if (i == 4) {
            return "RESOURCE_DISK_CACHE";
        }
        if (i != 5) {
            return "null";
        }
        return "MEMORY_CACHE";
    }

    /**
     * Consumes one element from it. An empty iterator throws NoSuchElementException and a null
     * element throws NullPointerException before the exception is returned.
     */
    public static ClassCastException newClassCastException(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    /**
     * This only sets the image and duration. The toast gets no view here, so showToastAt must
     * supply one before it is shown.
     */
    public static Toast createImageToast(ImageView imageView, int i, Context context, int i2) {
        imageView.setImageResource(i);
        Toast toast = new Toast(context);
        toast.setDuration(i2);
        return toast;
    }

    public static String concatIntAndStrings(int num, String prefix, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix).toString();
    }

    public static String concatStringInt(String prefix, int suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatMixed(int pos, int length, String prefix, String suffix) {
        return new StringBuilder(prefix).append(pos).append(suffix).append(length).toString();
    }

    public static String concatThree(String a, String middle, String c) {
        return new StringBuilder(a).append(middle).append(c).toString();
    }

    /**
     * text is used as the parameter name in the null-check message. The int argument is the layout
     * resource to inflate; with a non-null viewGroup the result is attached and the root is
     * returned.
     */
    public static View inflateLayout(Context context, String text, Context copySource, int textColor, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(context, text);
        return LayoutInflater.from(copySource).inflate(textColor, viewGroup);
    }

    public static void applyIconAndColor(ImageView imageView, int i, Context context, int i2, TextView textView) {
        imageView.setImageResource(i);
        textView.setTextColor(ColorCompat.getColor(context, i2));
    }

    /**
     * setView must run before show, or the toast has no content to display.
     */
    public static void showToastAt(Toast toast, int i, int i2, int i3, View view) {
        toast.setGravity(i, i2, i3);
        toast.setView(view);
        toast.show();
    }

    /**
     * The tag comes last: str2 is the tag, and the message is str followed by i.
     */
    public static void logInfoFormatted(int i, String str, String str2) {
        Logger.log(str2, new StringBuilder(str).append(i).toString());
    }

    public static void logMessage(String prefix, String message, String tag) {
        Logger.log(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * If str equals str2, the second put replaces the first value.
     */
    public static void putStringIntPair(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    /**
     * The int keys are boxed. A repeated key keeps its original insertion position but takes the
     * new value.
     */
    public static void putIntStringPairs(int i, LinkedHashMap linkedHashMap, String str, int i2, String str2) {
        linkedHashMap.put(i, str);
        linkedHashMap.put(i2, str2);
    }

    public static StringBuilder buildIntString(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder buildThreeStrings(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static void putIntPair(int firstKey, HashMap target, Integer firstValue, int secondKey, Integer secondValue) {
        target.put(firstKey, firstValue);
        target.put(secondKey, secondValue);
    }
}
