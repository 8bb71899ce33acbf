/*
 * Shows a fixed-text toast with an icon and logs an error naming a PlaylistItem, written as a
 * Kotlin coroutine body. invoke makes a fresh copy through create and runs invokeSuspend once.
 * That run inflates the toast view, fills in the text and icon, shows it, and then logs. Unlike a
 * Unit body, the result is the int returned by Log.e, boxed, and invoke passes it straight back.
 * Variants 0 and 1 are the same; any other value uses a different icon resource.
 */
package app.playlist2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.playlist.CommonUtils;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MissingSongFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any value other than 0 and 1 takes the default branch everywhere.
     */
    public final int variant;
    public final Context context;
    /**
     * Only its name is read, for the log line. A null source throws NullPointerException after the
     * toast is already shown.
     */
    public final PlaylistItem source;

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The copy keeps the variant; any value other than 0 and 1 becomes 2.
        switch (this.variant) {
            case 0:
                return new MissingSongFileTask(this.context, this.source, continuation, 0);
            case 1:
                return new MissingSongFileTask(this.context, this.source, continuation, 1);
            default:
                return new MissingSongFileTask(this.context, this.source, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.variant) {
            case 0: {
                // Rethrows if resumed with a failed Result. invoke passes Unit, so the body goes
                // on.
                ResultKt.throwOnFailure(object);
                Context context = this.context;
                // Inflation goes through CommonUtils.inflateLayout with a null parent, and the
                // returned view is the one shown as the toast.
                View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                ((TextView)view.findViewById(2131362483)).setText((CharSequence)"\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6");
                ImageView imageView = (ImageView)view.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(imageView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, view);
                // The log comes after the toast, and its int result is boxed and returned, so
                // callers receive an Integer, not Unit.
                int n = Log.e((String)"SongAdapter", (String)("\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6: " + this.source.name));
                return new Integer(n);
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                Context context = this.context;
                View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
                ((TextView)view.findViewById(2131362483)).setText((CharSequence)"\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6");
                ImageView imageView = (ImageView)view.findViewById(2131362481);
                Toast toast = CommonUtils.createImageToast(imageView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, view);
                int n = Log.e((String)"SongAdapter", (String)("\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6: " + this.source.name));
                return new Integer(n);
            }
        }
        ResultKt.throwOnFailure(object);
        Context context = this.context;
        View view = CommonUtils.inflateLayout(context, "context", context, 2131558498, null);
        ((TextView)view.findViewById(2131362483)).setText((CharSequence)"\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6");
        ImageView imageView = (ImageView)view.findViewById(2131362481);
        // Only the default branch uses icon resource 2131230860; everything else matches the other
        // branches.
        Toast toast = CommonUtils.createImageToast(imageView, 2131230860, context, 0);
        CommonUtils.showToastAt(toast, 81, 0, 200, view);
        int n = Log.e((String)"SongAdapter", (String)("\u627e\u4e0d\u5230\u6b4c\u5355\u6587\u4ef6: " + this.source.name));
        return new Integer(n);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                MissingSongFileTask missingSongFileTask = (MissingSongFileTask)this.create(coroutineScope, continuation);
                // The body's result is returned unchanged, so the caller sees the Integer from
                // Log.e.
                return missingSongFileTask.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope)object;
                Continuation continuation = (Continuation)object2;
                MissingSongFileTask missingSongFileTask = (MissingSongFileTask)this.create(coroutineScope, continuation);
                return missingSongFileTask.invokeSuspend(Unit.INSTANCE);
            }
        }
        CoroutineScope coroutineScope = (CoroutineScope)object;
        Continuation continuation = (Continuation)object2;
        MissingSongFileTask missingSongFileTask = (MissingSongFileTask)this.create(coroutineScope, continuation);
        return missingSongFileTask.invokeSuspend(Unit.INSTANCE);
    }

    public MissingSongFileTask(Context context, PlaylistItem playlistRef, Continuation continuation, int n) {
        // Arity 2 matches the two arguments of invoke.
        super(2, continuation);
        this.variant = n;
        this.context = context;
        this.source = playlistRef;
    }
}
