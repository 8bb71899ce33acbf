/*
 * Turns a playlist choice into a background add-song task and closes the sheet that offered the
 * choice. invoke checks the chosen PlaylistItem and launches AddSongsToPlaylist on the IO
 * dispatcher with the stored context and song. It then dismisses the sheet at once, without
 * waiting for the task, and returns Unit.INSTANCE.
 */
package app.playlist2;

import android.content.Context;

import app.dialog.ClickState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

/**
 * Callback for a chosen playlist: it starts AddSongsToPlaylist for item, then calls dismiss() on the
 * sheet. Kinds 0 and 1 pass through; any other value becomes task kind 2.
 */
public final class PlaylistAddListener implements Function1 {
    /**
     * Handed unchanged to every AddSongsToPlaylist task this listener starts.
     */
    public final Context context;
    /**
     * The song to add. The same instance is shared by every task that repeated invokes launch.
     */
    public final SongItem item;
    /**
     * Dismissed on every invoke, right after launch returns, whether or not the task has started
     * running.
     */
    public final ClickState sheet;
    // Selects which variant of the add-to-playlist task is launched
    public final int kind;

    public PlaylistAddListener(Context context, SongItem downloadInfo, ClickState clickState, int i) {
        this.kind = i;
        this.context = context;
        this.item = downloadInfo;
        this.sheet = clickState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a PlaylistItem, or this cast throws ClassCastException.
                PlaylistItem playlistItem = (PlaylistItem) obj;
                // A null obj passes the cast but fails here, so nothing is launched or dismissed
                // for it.
                Intrinsics.checkNotNullParameter(playlistItem, "playlistItem");
                // Each call builds a fresh scope on Dispatchers.IO whose new Job has no parent, so
                // the task is not cancelled along with any screen or with earlier tasks.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddSongsToPlaylist(this.context, playlistItem, this.item, null, 0));
                this.sheet.dismiss();
                break;
            case 1:
                PlaylistItem playlistItem2 = (PlaylistItem) obj;
                Intrinsics.checkNotNullParameter(playlistItem2, "playlistItem");
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddSongsToPlaylist(this.context, playlistItem2, this.item, null, 1));
                this.sheet.dismiss();
                break;
            default:
                PlaylistItem playlistItem3 = (PlaylistItem) obj;
                Intrinsics.checkNotNullParameter(playlistItem3, "playlistItem");
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddSongsToPlaylist(this.context, playlistItem3, this.item, null, 2));
                this.sheet.dismiss();
                break;
        }

        return Unit.INSTANCE;
    }
}
