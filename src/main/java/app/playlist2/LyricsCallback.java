/*
 * Receives one string and acts on it according to caseId. Cases 0 and 1 launch a DownloadTask on
 * the main dispatcher with that string, the context, the song and the three stored strings. Any
 * other caseId treats context as a MainActivity and posts an OnlinePlayTask to its UI thread.
 * Every call returns Unit.
 */
package app.playlist2;

import android.content.Context;

import com.bm.ronglemini.activity.MainActivity;

import app.playlist.OnlinePlayTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LyricsCallback implements Function1 {
    public final int caseId;
    /**
     * Holds a CommonSongItem for cases 0 and 1. When built through the MainActivity constructor it
     * holds a fourth string, which is passed last to OnlinePlayTask.
     */
    public final Object target;
    public final Context context;
    public final String name;
    public final String url;
    public final String source;

    /**
     * The caller supplies caseId. A value other than 0 or 1 takes the MainActivity branch, where
     * casting the CommonSongItem target to String throws ClassCastException.
     */
    public LyricsCallback(Context context, CommonSongItem commonSongItem, String str, String str2, String str3, int i) {
        this.caseId = i;
        this.context = context;
        this.target = commonSongItem;
        this.name = str;
        this.url = str2;
        this.source = str3;
    }

    /**
     * Always uses caseId 2, so invoke posts an OnlinePlayTask.
     */
    public LyricsCallback(MainActivity mainActivity, String str, String str2, String str3, String str4) {
        this.caseId = 2;
        this.context = mainActivity;
        this.name = str;
        this.url = str2;
        this.source = str3;
        this.target = str4;
    }

    @Override
    public final Object invoke(Object obj) {
        Object target = this.target;
        switch (this.caseId) {
            case 0: {
                CommonSongItem song = (CommonSongItem) target;
                String str = (String) obj;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadTask(str, this.context, song, this.name, this.url, this.source, null, 0));
                break;
            }
            case 1: {
                CommonSongItem song = (CommonSongItem) target;
                String str = (String) obj;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadTask(str, this.context, song, this.name, this.url, this.source, null, 1));
                break;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.context;
                String str = (String) target;
                String str1 = (String) obj;
                mainActivity.runOnUiThread(new OnlinePlayTask(str1, this.name, mainActivity, this.url, this.source, str));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
