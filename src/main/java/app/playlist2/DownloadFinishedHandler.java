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
 * with the song, context, file path and s3p. Modes 0–2 expect a SongItem and use
 * CoverDownloadLambda; other modes expect a CommonSongItem and use BackupHandler.
 */
public final class DownloadFinishedHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the completion variants below this task runs.
    public final int      mode;
    public final Context  s5p;
    /**
     * s2p and s1p swap meaning by constructor. The Context-first form stores the name in s2p and
     * the path in s1p. The String-first form, used for modes 1 and 2, stores the path in s2p and
     * the name in s1p. invokeSuspend reads them to match.
     */
    public final String   s2p;
    /**
     * invokeSuspend and create() cast s4p by mode, so a CommonSongItem passed with modes 0–2, or a SongItem with
     * other modes, throws ClassCastException.
     */
    public final Object   s4p;
    public final String   s1p;
    public final String   s3p;

    public DownloadFinishedHandler(final Context context, final String name, final Object item, final String filePath, final String coverInfo, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.s5p  = context;
        this.s2p  = name;
        this.s4p  = item;
        this.s1p  = filePath;
        this.s3p  = coverInfo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                ResultKt.throwOnFailure(result);
                String message = "下载完成: " + this.s2p;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.s5p;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                SongItem song = (SongItem) this.s4p;
                // In mode 0, s1p holds the file path, because this instance came from the
                // Context-first constructor.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, this.s1p, this.s3p, null, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // In modes 1 and 2, s2p holds the file path and s1p the display name, because of
                // the String-first constructor.
                String filePath = this.s2p;
                Log.d("RecordSongAdapter", "音乐下载成功 - 文件路径: ".concat(filePath));
                String message = "下载完成: " + this.s1p;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.s5p;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                SongItem song = (SongItem) this.s4p;
                Log.d("RecordSongAdapter", "开始下载封面 - 歌曲ID: ".concat(song.songId));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, filePath, this.s3p, null, 1));
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                String filePath = this.s2p;
                Log.d("SongAdapter", "音乐下载成功 - 文件路径: ".concat(filePath));
                String message = "下载完成: " + this.s1p;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.s5p;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                SongItem song = (SongItem) this.s4p;
                Log.d("SongAdapter", "开始下载封面 - 歌曲ID: ".concat(song.songId));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverDownloadLambda(song, ctx, filePath, this.s3p, null, 2));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                String message = "下载完成: " + this.s2p;
                Intrinsics.checkNotNullParameter(message, "message");
                Context ctx = this.s5p;
                View toastView = LayoutInflater.from(ctx).inflate(2131558498, null);
                ((TextView) toastView.findViewById(2131362483)).setText(message);
                ImageView iconView = (ImageView) toastView.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(iconView, 2131231171, ctx, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, toastView);
                CommonSongItem song = (CommonSongItem) this.s4p;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupHandler(song, ctx, this.s1p, this.s3p, null));
                return Unit.INSTANCE;
            }
        }
    }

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

    @Override
    public final Continuation create(Object p2, Continuation p1) {
        switch(this.mode) {
            case 0: {
                SongItem song = (SongItem) this.s4p;
                return new DownloadFinishedHandler(this.s5p, this.s2p, song, this.s1p, this.s3p, p1, 0);
            }
            case 1: {
                SongItem song = (SongItem) this.s4p;
                return new DownloadFinishedHandler(this.s2p, this.s5p, this.s1p, song, this.s3p, p1, 1);
            }
            case 2: {
                SongItem song = (SongItem) this.s4p;
                return new DownloadFinishedHandler(this.s2p, this.s5p, this.s1p, song, this.s3p, p1, 2);
            }
            default: {
                CommonSongItem song = (CommonSongItem) this.s4p;
                return new DownloadFinishedHandler(this.s5p, this.s2p, song, this.s1p, this.s3p, p1, 3);
            }
        }
    }

    public DownloadFinishedHandler(final String filePath, final Context context, final String name, final SongItem song, final String coverInfo, final Continuation continuation, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.s2p  = filePath;
        this.s5p  = context;
        this.s1p  = name;
        this.s4p  = song;
        this.s3p  = coverInfo;
    }
}
