/*
 * Shows one of several short status toasts from a coroutine. Depending on index, it reports either
 * a failed playlist load or a cancelled download, using an inflated view with a text and an icon.
 * invoke creates a fresh instance bound to the caller's continuation and runs invokeSuspend on it
 * at once with Unit. The body has no suspension point, so the toast call is made before invoke
 * returns. Only the context is passed from instance to instance.
 */
package app.playlist2;

import android.content.Context;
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

public final class StatusToastCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    /**
     * Message selector. 0, 3 and the default show the playlist-load failure text, while 1 and 2
     * show the download-cancelled text. The default branch (4 or any other value) also uses a
     * different icon resource id.
     */
    public final int index;
    public final Context context;

    public StatusToastCoroutine(Context context, Continuation continuation, int index) {
        super(continuation);
        this.index = index;
        this.context = context;
    }

    /**
     * Copies only the context into a new instance for the given continuation and ignores obj.
     * Indices 0 to 3 are kept and anything else becomes 4: for example, -1 or 9 yields index 4,
     * which still takes the default branch.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.index) {
            case 0:
                return new StatusToastCoroutine(this.context, continuation, 0);
            case 1:
                return new StatusToastCoroutine(this.context, continuation, 1);
            case 2:
                return new StatusToastCoroutine(this.context, continuation, 2);
            case 3:
                return new StatusToastCoroutine(this.context, continuation, 3);
            default:
                return new StatusToastCoroutine(this.context, continuation, 4);
        }
    }

    /**
     * Each branch first passes the incoming result to MusicUtils.rethrowIfFailure, then inflates
     * the toast layout with no parent through CommonUtils.inflateLayout. It sets the message and
     * builds the image toast. Only the text and, in the default branch, the icon id vary.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            // The text means "failed to load playlist".
            case 0:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    Context context = this.context;
                    View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    ((TextView) view.findViewById(2131362483)).setText("加载歌单失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    return Unit.INSTANCE;
                }
            // The text means "download cancelled".
            case 1:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    Context context = this.context;
                    View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    ((TextView) view.findViewById(2131362483)).setText("下载已取消");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    return Unit.INSTANCE;
                }
            // Identical to case 1.
            case 2:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    Context context = this.context;
                    View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    ((TextView) view.findViewById(2131362483)).setText("下载已取消");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    return Unit.INSTANCE;
                }
            // Identical to case 0.
            case 3:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    Context context = this.context;
                    View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    ((TextView) view.findViewById(2131362483)).setText("加载歌单失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230964, context, 0), 81, 0, 200, view);
                    return Unit.INSTANCE;
                }
            // The only branch with this icon resource id; its text matches cases 0 and 3.
            default:
                {
                    MusicUtils.rethrowIfFailure(obj);
                    Context context = this.context;
                    View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                    ((TextView) view.findViewById(2131362483)).setText("加载歌单失败");
                    CommonUtils.showToastAt(CommonUtils.createImageToast((ImageView) view.findViewById(2131362481), 2131230860, context, 0), 81, 0, 200, view);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Runs synchronously on the calling thread. The arguments are cast (other types raise
     * ClassCastException), a fresh instance is made through create and run with Unit, and the
     * method returns Unit unless the body throws.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.index;
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        switch (i) {
            case 0:
                {
                    StatusToastCoroutine coroutine = (StatusToastCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    StatusToastCoroutine coroutine = (StatusToastCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    StatusToastCoroutine coroutine = (StatusToastCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    StatusToastCoroutine coroutine = (StatusToastCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    StatusToastCoroutine coroutine = (StatusToastCoroutine) create(continuation, coroutineScope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }
}
