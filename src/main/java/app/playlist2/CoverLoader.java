/*
 * Loads a song's cover into an image view from an address that an earlier lookup produced. If that
 * lookup's result is error text instead, it falls back to a fixed album-cover address. invoke
 * copies the lambda through create with the given continuation and runs the copy's invokeSuspend
 * once with Unit.INSTANCE. invokeSuspend checks whether url starts with "Error:". On a match it
 * logs a warning and loads the fallback built from the song's cover field; otherwise it logs
 * success and loads url as it is. kind only selects the log tag: 0 for LikedSongAdapter, 1 for
 * RecordSongAdapter, and any other value for SongAdapter.
 */
package app.playlist2;

import android.util.Log;

import com.google.android.material.imageview.ShapeableImageView;

import app.music.MusicUtils;
import app.player.ImageLoader;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CoverLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The result of the earlier cover lookup. A value beginning with the exact text "Error:" marks
     * a failure; any other value is used directly as the image address.
     */
    public final String url;
    /**
     * Read only on the failure branch, to build the fallback name from its cover field.
     */
    public final SongItem item;
    /**
     * Checked for null just before each load, on both branches, so a null view throws only after
     * the log line for that branch has been written.
     */
    public final ShapeableImageView cover;
    // Selects which adapter's log tag is used
    public final int kind;

    public CoverLoader(String str, SongItem downloadInfo, ShapeableImageView shapeableImageView, Continuation continuation, int i) {
        // The 2 is the lambda's arity and matches the two-argument invoke.
        super(2, continuation);
        this.kind = i;
        this.url = str;
        this.item = downloadInfo;
        this.cover = shapeableImageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // obj is ignored. Kinds 0 and 1 are kept, and every other kind is copied as 2, so a copy
        // never holds a kind outside 0 to 2.
        switch (this.kind) {
            case 0:
                ShapeableImageView shapeableImageView = this.cover;
                return new CoverLoader(this.url, this.item, shapeableImageView, continuation, 0);
            case 1:
                ShapeableImageView shapeableImageView2 = this.cover;
                return new CoverLoader(this.url, this.item, shapeableImageView2, continuation, 1);
            default:
                ShapeableImageView shapeableImageView3 = this.cover;
                return new CoverLoader(this.url, this.item, shapeableImageView3, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(java.lang.Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                // This runs on the resume value before url is examined, so neither branch runs
                // unless this call returns normally.
                MusicUtils.rethrowIfFailure(obj);
                // The false argument makes the match case-sensitive, so "error: timeout" takes the
                // success branch and is handed to loadImage as if it were an address.
                if (StringsKt.startsWith(this.url, "Error:", false)) {
                    Log.w("LikedSongAdapter", "GetImage获取封面失败: ".concat(this.url));
                    // Worked example: " 77/x.jpg " trims to "77/x.jpg", and substringAfter keeps
                    // "x.jpg". Text after later slashes stays in place, and a value with no slash
                    // is used whole.
                    String trimmedCover = StringsKt.trim(this.item.cover).toString();
                    String cover = StringsKt.substringAfter(trimmedCover, "/", trimmedCover);
                    Intrinsics.checkNotNull(this.cover);
                    // The fallback name is appended to the fixed prefix with no separator added.
                    ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover));
                    // Log.d returns an int, so this branch returns a boxed Integer while the
                    // success branch returns Unit.INSTANCE. Callers see a different result depending on
                    // the branch.
                    obj2 = new Integer(Log.d("LikedSongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover)));
                } else {
                    // The success path logs at debug level and loads url untouched. No trimming or
                    // slash cutting is done here, unlike the fallback path.
                    Log.d("LikedSongAdapter", "GetImage获取封面成功: ".concat(this.url));
                    Intrinsics.checkNotNull(this.cover);
                    ImageLoader.loadImage(this.cover, this.url);
                    obj2 = Unit.INSTANCE;
                }
                return obj2;
            case 1:
                // Kind 1 repeats kind 0 step for step, logging under RecordSongAdapter.
                MusicUtils.rethrowIfFailure(obj);
                if (StringsKt.startsWith(this.url, "Error:", false)) {
                    Log.w("RecordSongAdapter", "GetImage获取封面失败: ".concat(this.url));
                    String trimmedCover2 = StringsKt.trim(this.item.cover).toString();
                    String cover2 = StringsKt.substringAfter(trimmedCover2, "/", trimmedCover2);
                    Intrinsics.checkNotNull(this.cover);
                    ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover2));
                    obj2 = new Integer(Log.d("RecordSongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover2)));
                } else {
                    Log.d("RecordSongAdapter", "GetImage获取封面成功: ".concat(this.url));
                    Intrinsics.checkNotNull(this.cover);
                    ImageLoader.loadImage(this.cover, this.url);
                    obj2 = Unit.INSTANCE;
                }
                return obj2;
            default:
                // Kind 2, and any kind that create mapped to it, repeats the same steps under
                // SongAdapter.
                MusicUtils.rethrowIfFailure(obj);
                if (StringsKt.startsWith(this.url, "Error:", false)) {
                    Log.w("SongAdapter", "GetImage获取封面失败: ".concat(this.url));
                    String trimmedCover3 = StringsKt.trim(this.item.cover).toString();
                    String cover3 = StringsKt.substringAfter(trimmedCover3, "/", trimmedCover3);
                    Intrinsics.checkNotNull(this.cover);
                    ImageLoader.loadImage(this.cover, "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover3));
                    obj2 = new Integer(Log.d("SongAdapter", "弹窗使用备用封面: http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(cover3)));
                } else {
                    Log.d("SongAdapter", "GetImage获取封面成功: ".concat(this.url));
                    Intrinsics.checkNotNull(this.cover);
                    ImageLoader.loadImage(this.cover, this.url);
                    obj2 = Unit.INSTANCE;
                }
                return obj2;
        }

    }

    /**
     * Casts obj2 to Continuation and obj to CoroutineScope before copying, so other argument types throw
     * ClassCastException. It then runs the copy with Unit.INSTANCE as input.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // invokeSuspend never suspends, so invoke returns only after ImageLoader.loadImage
                // has been called on one of the two branches.
                CoverLoader coverLoader = (CoverLoader) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit = Unit.INSTANCE;
                return coverLoader.invokeSuspend(kotlinUnit);

            case 1:
                CoverLoader coverLoader2 = (CoverLoader) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit2 = Unit.INSTANCE;
                return coverLoader2.invokeSuspend(kotlinUnit2);

            default:
                CoverLoader coverLoader3 = (CoverLoader) create((CoroutineScope) obj, (Continuation) obj2);
                Object kotlinUnit3 = Unit.INSTANCE;
                return coverLoader3.invokeSuspend(kotlinUnit3);
        }

    }
}
