/*
 * Shows a download-complete toast for a finished download, then starts a follow-up task for the
 * song. The follow-up runs on a new scope on the IO dispatcher and gets the song, context, file
 * path and coverInfo. One class holds every variant, and mode picks the branch in invokeSuspend,
 * create and invoke. Each branch reads the two String fields in the order its constructor stored
 * them. invoke, when called, builds a fresh copy through create and runs that copy's invokeSuspend
 * at once, so the toast and the follow-up launch happen in one step.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.playlist.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

/**
 * This task runs after a finished download. It shows a "下载完成" toast, then starts a follow-up task
 * with the song, context, file path and coverInfo. Modes 0–2 expect a SongItem and use
 * CoverDownloadLambda; other modes expect a CommonSongItem and use BackupHandler.
 */
public final class DownloadFinishedHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the completion variants below this task runs.
    public final int mode;
    public final Context context;
    /**
     * nameOrPath and pathOrName swap meaning by constructor. The Context-first form stores the name
     * in nameOrPath and the path in pathOrName. The String-first form, used for modes 1 and 2,
     * stores the path in nameOrPath and the name in pathOrName. invokeSuspend reads them to match.
     */
    public final String nameOrPath;
    /**
     * invokeSuspend and create() cast item by mode, so a CommonSongItem passed with modes 0–2, or a
     * SongItem with other modes, throws ClassCastException.
     */
    public final Object item;
    public final String pathOrName;
    public final String coverInfo;

    /**
     * Context-first form. item is typed Object, so this form takes either a SongItem or a
     * CommonSongItem, and create uses it for mode 0 and for every mode above 2. The 2 passed to
     * super is the lambda's arity, which matches Function2.
     */
    public DownloadFinishedHandler(final Context context, final String name, final Object item, final String filePath, final String coverInfo, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
        this.nameOrPath = name;
        this.item = item;
        this.pathOrName = filePath;
        this.coverInfo = coverInfo;
    }

    /**
     * result is the value the coroutine resumed with. throwOnFailure rethrows it if it wraps a
     * failure, so no toast is shown in that case. Otherwise each branch inflates the toast view,
     * writes the message into its text view, builds the icon toast through CommonUtils and shows
     * it, and only then launches the follow-up and returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                ResultKt.throwOnFailure(result);
                String message = "下载完成: " + this.nameOrPath;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.context;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                // The cast comes after the toast is shown, so an item of the wrong type still
                // shows the toast before the ClassCastException.
                SongItem song = (SongItem) this.item;
                // In mode 0, pathOrName holds the file path, because this instance came from the
                // Context-first constructor.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, this.pathOrName, this.coverInfo, null, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // In modes 1 and 2, nameOrPath holds the file path and pathOrName the display name,
                // because of the String-first constructor.
                String filePath = this.nameOrPath;
                // String.concat throws NullPointerException on a null argument, so a null file
                // path ends this branch before the toast is shown.
                Log.d("RecordSongAdapter", "音乐下载成功 - 文件路径: ".concat(filePath));
                String message = "下载完成: " + this.pathOrName;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.context;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                SongItem song = (SongItem) this.item;
                Log.d("RecordSongAdapter", "开始下载封面 - 歌曲ID: ".concat(song.songId));
                // The new CoroutineScope has no parent job, so cancelling the scope that runs this
                // task does not cancel the cover task. The returned Job is not kept.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, filePath, this.coverInfo, null, 1));
                return Unit.INSTANCE;
            }
            // Same as mode 1, except the log tag is "SongAdapter" and CoverDownloadLambda receives
            // 2.
            case 2: {
                ResultKt.throwOnFailure(result);
                String filePath = this.nameOrPath;
                Log.d("SongAdapter", "音乐下载成功 - 文件路径: ".concat(filePath));
                String message = "下载完成: " + this.pathOrName;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.context;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                SongItem song = (SongItem) this.item;
                Log.d("SongAdapter", "开始下载封面 - 歌曲ID: ".concat(song.songId));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, filePath, this.coverInfo, null, 2));
                return Unit.INSTANCE;
            }
            // As in mode 0, nameOrPath is the name and pathOrName the path, so this branch needs
            // the Context-first constructor. The String-first one only accepts a SongItem and
            // could not carry a CommonSongItem here.
            default: {
                ResultKt.throwOnFailure(result);
                String message = "下载完成: " + this.nameOrPath;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.context;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                CommonSongItem song = (CommonSongItem) this.item;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupHandler(song, ctx, this.pathOrName, this.coverInfo, null));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Function2 entry point, with the receiver in p1 and the continuation in p2. Every branch does
     * the same thing: it builds a copy with p2 as its completion and runs the copy's body
     * synchronously with Unit as the resume value, which passes throwOnFailure.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(this.mode) {
            case 0: {
                ((DownloadFinishedHandler)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ((DownloadFinishedHandler)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                ((DownloadFinishedHandler)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                ((DownloadFinishedHandler)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Rebuilds this task with the same fields and the given continuation. Each branch picks the
     * constructor whose parameter order puts name and path back into the same fields, so the copy
     * reads them the same way.
     */
    @Override
    public final Continuation create(Object p2, Continuation p1) {
        switch(this.mode) {
            case 0: {
                SongItem song = (SongItem) this.item;
                return new DownloadFinishedHandler(this.context, this.nameOrPath, song, this.pathOrName, this.coverInfo, p1, 0);
            }
            case 1: {
                SongItem song = (SongItem) this.item;
                // nameOrPath goes in as filePath and pathOrName as name, so the String-first
                // constructor stores each back where it came from.
                return new DownloadFinishedHandler(this.nameOrPath, this.context, this.pathOrName, song, this.coverInfo, p1, 1);
            }
            case 2: {
                SongItem song = (SongItem) this.item;
                return new DownloadFinishedHandler(this.nameOrPath, this.context, this.pathOrName, song, this.coverInfo, p1, 2);
            }
            default: {
                CommonSongItem song = (CommonSongItem) this.item;
                // The default branch hardcodes 3. An instance built with mode 7 yields a copy with
                // mode 3, which still falls into default in invokeSuspend and behaves the same.
                return new DownloadFinishedHandler(this.context, this.nameOrPath, song, this.pathOrName, this.coverInfo, p1, 3);
            }
        }
    }

    /**
     * String-first form for modes 1 and 2. It takes only a SongItem, so it cannot build the
     * default variant.
     */
    public DownloadFinishedHandler(final String filePath, final Context context, final String name, final SongItem song, final String coverInfo, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.nameOrPath = filePath;
        this.context = context;
        this.pathOrName = name;
        this.item = song;
        this.coverInfo = coverInfo;
    }
}
