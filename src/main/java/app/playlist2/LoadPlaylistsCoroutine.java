/*
 * Finishes a playlist load on a coroutine. It either hands the loaded playlist list to a
 * SongListAdapter or, when the list is empty, shows a custom toast asking the user to create a
 * playlist first. invoke builds a fresh instance through create with the caller's continuation,
 * then runs invokeSuspend on it with Unit; the body has no suspension point, so it completes in
 * that call. The index field picks one of three variants, which differ only in the icon resource
 * id of the empty-list toast. The list, context and adapter are passed by reference from instance
 * to instance.
 */
package app.playlist2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.MusicUtils;
import app.playlist.CommonUtils;
import coroutine.SuspendBlock;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class LoadPlaylistsCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    /**
     * Variant selector. 0 and 1 behave the same; any other value takes the default branch, whose
     * empty-list toast uses a different icon resource id.
     */
    public final int index;
    public final SongListAdapter adapter;
    public final Context context;
    /**
     * Raw ArrayList handed to the adapter as is; this class keeps the caller's reference rather
     * than making a copy of its own.
     */
    public final ArrayList playlists;

    public LoadPlaylistsCoroutine(ArrayList playlists, Context context, SongListAdapter adapter, Continuation continuation, int index) {
        super(continuation);
        this.index = index;
        this.playlists = playlists;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Builds a new instance bound to the given continuation and ignores obj. Indices other than 0
     * and 1 become 2: for example, index 7 yields a copy with index 2, which still lands in the
     * default branch, so behaviour is unchanged.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.index) {
            case 0:
                {
                    SongListAdapter adapter = this.adapter;
                    LoadPlaylistsCoroutine coroutine = new LoadPlaylistsCoroutine(this.playlists, this.context, adapter, continuation, 0);
                    return coroutine;
                }
            case 1:
                {
                    SongListAdapter adapter = this.adapter;
                    LoadPlaylistsCoroutine coroutine = new LoadPlaylistsCoroutine(this.playlists, this.context, adapter, continuation, 1);
                    return coroutine;
                }
            default:
                {
                    SongListAdapter adapter = this.adapter;
                    LoadPlaylistsCoroutine coroutine = new LoadPlaylistsCoroutine(this.playlists, this.context, adapter, continuation, 2);
                    return coroutine;
                }
        }
    }

    /**
     * Runs the whole body in one step and returns Unit.INSTANCE unless an exception propagates;
     * obj is used only for the failure check.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                {
                    // The incoming result goes to MusicUtils.rethrowIfFailure before any UI work,
                    // so an exception raised there skips both the toast and the adapter update.
                    MusicUtils.rethrowIfFailure(obj);
                    ArrayList playlists = this.playlists;
                    // An empty list leaves the adapter untouched, so whatever it showed before
                    // stays visible; only the toast reports the empty state.
                    if (playlists.isEmpty()) {
                        Context context = this.context;
                        // The toast view is inflated with no parent; its text view gets the
                        // message meaning "no playlists yet, please create one first", and its
                        // image view goes to createImageToast with an icon resource id.
                        View view = LayoutInflater.from(context).inflate(2131558498, null);
                        ((TextView) view.findViewById(2131362483)).setText("暂无歌单，请先创建歌单");
                        CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    } else {
                        // Non-empty case: the whole list is passed to replaceItems in a single
                        // call.
                        this.adapter.replaceItems(playlists);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    ArrayList playlists = this.playlists;
                    if (playlists.isEmpty()) {
                        Context context = this.context;
                        View view = LayoutInflater.from(context).inflate(2131558498, null);
                        ((TextView) view.findViewById(2131362483)).setText("暂无歌单，请先创建歌单");
                        CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    } else {
                        this.adapter.replaceItems(playlists);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    ArrayList playlists = this.playlists;
                    if (playlists.isEmpty()) {
                        Context context = this.context;
                        View view = LayoutInflater.from(context).inflate(2131558498, null);
                        ((TextView) view.findViewById(2131362483)).setText("暂无歌单，请先创建歌单");
                        // The only difference from the other two branches is this icon resource
                        // id.
                        CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230860, context, 0), 81, 0, 200, view);
                    } else {
                        this.adapter.replaceItems(playlists);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Entry point used as a Function2. It casts the arguments to CoroutineScope and Continuation
     * (other types raise ClassCastException), makes a fresh instance through create and runs it on
     * the calling thread with Unit as input. It returns Unit from every branch.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.index;
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        switch (i) {
            case 0:
                {
                    LoadPlaylistsCoroutine coroutine = (LoadPlaylistsCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    LoadPlaylistsCoroutine coroutine = (LoadPlaylistsCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    LoadPlaylistsCoroutine coroutine = (LoadPlaylistsCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }
}
