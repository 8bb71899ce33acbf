/*
 * Implements a two-argument callback whose behavior depends on type, and owner, arg and extra mean
 * different things in each case. Type 0 takes a cover lookup result and posts a CoverResultTask to
 * the activity's UI thread. Type 1 takes a play-queue item and its position and opens a
 * confirmation dialog; its buttons and cancel listener all receive that item, position and
 * adapter. Any other type takes a playlist song and its position and launches a
 * PlaylistSongRemover coroutine on the IO dispatcher.
 */
package app.playlist;

import app.home.MeFragment;
import app.home.PlaylistSongRemover;
import app.playlist2.LocalSongAdapter;
import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlayQueueItem;
import app.playlist2.PlaylistItem;
import app.playlist2.PlaylistSongItem;

import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

public final class ActionHandler implements Function2 {

    /**
     * Selects the branch in invoke: 0, 1, or any other value for playlist-song removal.
     */
    public final int type;
    /**
     * These three are untyped because each branch casts them differently. Type 0 uses activity,
     * song name and artist name. Type 1 uses activity, adapter reference and list. Other types use
     * fragment, playlist item and adapter reference.
     */
    public final Object owner;
    public final Object arg;
    public final Serializable extra;

    public ActionHandler(Object owner, Object arg, Serializable extra, int type) {
        this.type = type;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int type = this.type;
        Serializable extra = this.extra;
        Object arg = this.arg;
        Object owner = this.owner;
        switch (type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) owner;
                String songName = (String) arg;
                String artistName = (String) extra;
                boolean booleanValue = (Boolean) first;
                String localPath = (String) second;
                // The success flag and local path are passed through unchanged, and the work is
                // queued on the activity's UI thread instead of the caller's thread.
                mainActivity.runOnUiThread(new CoverResultTask(booleanValue, localPath, mainActivity, songName, artistName));
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity activity = (MainActivity) owner;
                kotlin.jvm.internal.Ref.ObjectRef adapterRef = (kotlin.jvm.internal.Ref.ObjectRef) arg;
                ArrayList arrayList = (ArrayList) extra;
                PlayQueueItem playQueueItem = (PlayQueueItem) first;
                int intValue = (Integer) second;
                Intrinsics.checkNotNullParameter(playQueueItem, "item");
                // The adapter is read from the reference when the callback fires, not at
                // construction, so it only has to be assigned before the first removal request. If
                // it is still null, an UninitializedPropertyAccessException is thrown.
                Object adapter = adapterRef.element;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                PlayQueueAdapter playQueueAdapter = (PlayQueueAdapter) adapter;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity).setTitle("移除歌曲");
                builder.setMessage(CommonUtils.concatThree("确定要从播放列表中移除「", playQueueItem.name, "」吗？"));
                // Keep, remove and cancel all get the same item and position, so each can act
                // on or restore that row.
                builder.setNegativeButton("取消", new KeepSongClickListener(playQueueAdapter, playQueueItem, intValue));
                builder.setPositiveButton("移除", new RemoveSongClickListener(activity, playQueueItem, intValue, playQueueAdapter, arrayList));
                builder.setOnCancelListener(new CancelListener(playQueueAdapter, playQueueItem, intValue));
                builder.show();
                return Unit.INSTANCE;
            }
            default: {
                MeFragment meFragment = (MeFragment) owner;
                PlaylistItem playlistItem = (PlaylistItem) arg;
                kotlin.jvm.internal.Ref.ObjectRef adapterRef2 = (kotlin.jvm.internal.Ref.ObjectRef) extra;
                PlaylistSongItem playlistSongItem = (PlaylistSongItem) first;
                int intValue2 = (Integer) second;
                Intrinsics.checkNotNullParameter(playlistSongItem, "songItem");
                // The adapter is read late here too, and a null adapter throws before any
                // coroutine starts.
                Object adapter2 = adapterRef2.element;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                LocalSongAdapter localSongAdapter = (LocalSongAdapter) adapter2;
                // Each call creates a new scope on the IO dispatcher, so the removal runs off the
                // calling thread in a scope independent of any other.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaylistSongRemover(meFragment, playlistItem, playlistSongItem, localSongAdapter, intValue2, null));
                return Unit.INSTANCE;
            }
        }
    }
}
