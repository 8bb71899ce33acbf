/*
 * Turns a route string into a download launch. Each invoke call starts one DownloadLinkLambda
 * coroutine on the main dispatcher. The coroutine receives the route plus the context, song, save
 * directory, file name base and source tag stored at construction. invoke returns Unit at once and
 * never waits for that work.
 */
package app.playlist2;

import android.content.Context;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

/**
 * The route arrives as the argument of invoke, and the other fields are copied into a
 * DownloadLinkLambda. variant only picks the variant passed on: 0 to 4 as they
 * are, and any other value, negative ones included, becomes 5.
 */
public final class DownloadLauncher implements Function1 {
    /**
     * Fixed at construction and read on every invoke call, so one launcher always starts the same
     * variant.
     */
    public final int variant;
    public final Context context;
    public final SongItem song;
    public final String saveDir;
    public final String fileNameBase;
    public final String sourceTag;

    public DownloadLauncher(Context context, SongItem song, String str, String str2, String str3, int i) {
        this.variant = i;
        this.context = context;
        this.song = song;
        this.saveDir = str;
        this.fileNameBase = str2;
        this.sourceTag = str3;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // A non-String argument fails this cast with ClassCastException before anything is
        // launched; a null one is passed through unchanged.
        String route = (String) obj;
        switch (i) {
            case 0: {
                SongItem songItem = this.song;
                String str = this.saveDir;

                Context context = this.context;
                // invoke returns Unit.INSTANCE right after this call and takes no result from the launched
                // work.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, context, songItem, str, this.fileNameBase, this.sourceTag, null, 0));
                break;
            }

            case 1: {
                // Same launch as variant 0, differing only in the last argument. Each call builds
                // a fresh CoroutineScope and keeps no Job from it, so nothing in this class holds
                // a handle that could cancel the launched coroutine.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, this.context, this.song, this.saveDir, this.fileNameBase, this.sourceTag, null, 1));
                break;
            }

            case 2: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, this.context, this.song, this.saveDir, this.fileNameBase, this.sourceTag, null, 2));
                break;
            }

            case 3: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, this.context, this.song, this.saveDir, this.fileNameBase, this.sourceTag, null, 3));
                break;
            }

            case 4: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, this.context, this.song, this.saveDir, this.fileNameBase, this.sourceTag, null, 4));
                break;
            }

            default: {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLinkLambda(route, this.context, this.song, this.saveDir, this.fileNameBase, this.sourceTag, null, 5));
                break;
            }
        }
        // Returned for every variant, before the launched coroutine has necessarily run.
        return Unit.INSTANCE;
    }
}
