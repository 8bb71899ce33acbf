/*
 * Adapts storage and download callbacks, and a string fold, to Kotlin's two-argument function
 * type, with a mode fixed at construction. Each invoke casts its two arguments according to that
 * mode and returns Unit for the logging modes or a String for joining.
 */
package app.playlist;

import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * The mode picks the behavior: modes 0 to 2 log the outcome of a save or a download, and any other
 * mode joins strings.
 */
public final class ResultLogger implements Function2 {
    /**
     * Modes 0 to 2 expect a Boolean and a String, while other modes expect a String and a
     * coroutine context element, so a mismatched pair throws ClassCastException.
     */
    public final int mode;

    public ResultLogger(int mode) {
        this.mode = mode;
    }

    /** The save outcome as the storage callbacks report it: invoke(success, message). */
    public final void log(boolean success, String message) {
        // The flag is boxed so it fits the untyped Function2 call, which makes this meaningful
        // only for modes 0 to 2.
        invoke(Boolean.valueOf(success), message);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                boolean success = ((Boolean) first).booleanValue();
                String fileName = (String) second;
                // The file name is not used here, and a failure logs nothing.
                if (success) {
                    Log.d("MainActivity", "封面已下载到本地缓存");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean success = ((Boolean) first).booleanValue();
                String message = (String) second;
                if (success) {
                    CommonUtils.logMessage("歌曲信息存储成功: ", message, "MainActivity");
                } else {
                    Log.e("MainActivity", "歌曲信息存储失败: " + message);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                boolean success = ((Boolean) first).booleanValue();
                String fileName = (String) second;
                // A null file name counts as a failure even when success is true.
                if (!success || fileName == null) {
                    Log.e("SongAdapter", "喜欢歌曲封面下载失败: " + fileName);
                } else {
                    Log.d("SongAdapter", "喜欢歌曲封面下载成功: ".concat(fileName));
                }
                return Unit.INSTANCE;
            }
            default: {
                String acc = (String) first;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator means this is the first element, so no leading separator is
                // added: folding A then B gives A, then A, B.
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            }
        }
    }
}
