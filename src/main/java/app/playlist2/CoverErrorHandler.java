/*
 * Falls back to a fixed album-cover address when loading a cover has failed with an exception. A
 * caller builds the lambda with the exception, the song and the target image view. invoke copies
 * the lambda through create and runs the copy's invokeSuspend once with Unit.INSTANCE. That run
 * logs the exception, rebuilds a cover name from the song's cover field, and passes the full
 * address to ImageLoader. The kind field only picks the log tag: 0 for LikedSongAdapter, 1 for
 * RecordSongAdapter, and any other value for SongAdapter. The body has no suspension point, so
 * each run finishes within one invokeSuspend call.
 */
package app.playlist2;

import android.util.Log;

import com.google.android.material.imageview.ShapeableImageView;

import app.music.MusicUtils;
import app.player.ImageLoader;
import app.playlist.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CoverErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The exception that caused the fallback; both its message and the exception itself are passed
     * to CommonUtils.logError.
     */
    public final Exception error;
    /**
     * The song whose cover field is trimmed and cut after its first slash to build the fallback
     * name.
     */
    public final SongItem item;
    /**
     * The target view; it is checked for null right before each loadImage call, so a null view
     * throws NullPointerException only after the error has already been logged.
     */
    public final ShapeableImageView cover;
    // Selects which adapter's log tag is used
    public final int kind;

    public CoverErrorHandler(Exception exc, SongItem downloadInfo, ShapeableImageView shapeableImageView, Continuation continuation, int i) {
        // The 2 is the lambda's arity, matching the two arguments that invoke takes.
        super(2, continuation);
        this.kind = i;
        this.error = exc;
        this.item = downloadInfo;
        this.cover = shapeableImageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // obj is ignored, and only the continuation is replaced. Kinds 0 and 1 are copied as they
        // are, and any other kind becomes 2, so a handler built with kind 7 copies to kind 2 and
        // still logs as SongAdapter.
        switch (this.kind) {
            case 0:
                ShapeableImageView shapeableImageView = this.cover;
                return new CoverErrorHandler(this.error, this.item, shapeableImageView, continuation, 0);
            case 1:
                ShapeableImageView shapeableImageView2 = this.cover;
                return new CoverErrorHandler(this.error, this.item, shapeableImageView2, continuation, 1);
            default:
                ShapeableImageView shapeableImageView3 = this.cover;
                return new CoverErrorHandler(this.error, this.item, shapeableImageView3, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(java.lang.Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                // This runs on the resume value before any logging or loading, so the rest of the
                // body is reached only if this call returns normally.
                MusicUtils.rethrowIfFailure(obj);
                CommonUtils.logError("GetImage获取封面异常: ", this.error.getMessage(), "LikedSongAdapter", this.error);
                // Worked example: a cover of " 120/abc.jpg " trims to "120/abc.jpg", and
                // substringAfter keeps "abc.jpg". Only the first slash counts, so "a/b/c.jpg"
                // keeps "b/c.jpg". A value with no slash is kept whole, because the trimmed string
                // is also the missing-delimiter result.
                String trimmedCover = StringsKt.trim(this.item.cover).toString();
                String cover = StringsKt.substringAfter(trimmedCover, "/", trimmedCover);
                Intrinsics.checkNotNull(this.cover);
                // The name is appended straight to the fixed prefix with no separator added, so
                // the only slash between them is the one the prefix ends with.
                ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover));
                // Returns the Integer from Log.d, not Unit.INSTANCE.
                obj2 = new Integer(Log.d("LikedSongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover)));
                return obj2;
            case 1:
                // Kind 1 follows the same steps as kind 0 and differs only in the
                // RecordSongAdapter tag.
                MusicUtils.rethrowIfFailure(obj);
                CommonUtils.logError("GetImage获取封面异常: ", this.error.getMessage(), "RecordSongAdapter", this.error);
                String trimmedCover2 = StringsKt.trim(this.item.cover).toString();
                String cover2 = StringsKt.substringAfter(trimmedCover2, "/", trimmedCover2);
                Intrinsics.checkNotNull(this.cover);
                ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover2));
                obj2 = new Integer(Log.d("RecordSongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover2)));
                return obj2;
            default:
                // Kind 2, and any kind that create normalised to it, follows the same steps under
                // the SongAdapter tag.
                MusicUtils.rethrowIfFailure(obj);
                CommonUtils.logError("GetImage获取封面异常: ", this.error.getMessage(), "SongAdapter", this.error);
                String trimmedCover3 = StringsKt.trim(this.item.cover).toString();
                String cover3 = StringsKt.substringAfter(trimmedCover3, "/", trimmedCover3);
                Intrinsics.checkNotNull(this.cover);
                ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover3));
                obj2 = new Integer(Log.d("SongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover3)));
                return obj2;
        }

    }

    /**
     * Same casts as in CoverLoader.invoke, so mismatched argument types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The copy runs the body, not this instance. Because every field is final, calling
                // invoke again repeats the whole log-and-load sequence.
                CoverErrorHandler coverErrorHandler = (CoverErrorHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit = Unit.INSTANCE;
                return coverErrorHandler.invokeSuspend(kotlinUnit);

            case 1:
                CoverErrorHandler coverErrorHandler2 = (CoverErrorHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit2 = Unit.INSTANCE;
                return coverErrorHandler2.invokeSuspend(kotlinUnit2);

            default:
                CoverErrorHandler coverErrorHandler3 = (CoverErrorHandler) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit3 = Unit.INSTANCE;
                return coverErrorHandler3.invokeSuspend(kotlinUnit3);
        }

    }
}
