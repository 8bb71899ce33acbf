/*
 * Shows a failure toast for an exception, written as a Kotlin coroutine body. invoke makes a fresh
 * copy through create and runs invokeSuspend on it once. That run inflates a small toast layout,
 * writes a fixed prefix plus the exception message into it, and shows it with an icon. The body
 * never suspends, so it finishes inside that single call. Variants 0 and 1 behave the same; any
 * other value uses a different fail icon.
 */
package app.playlist2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.playlist.CommonUtils;
import com.bm.ronglemini.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AddFailureTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch. Any value other than 0 and 1 takes the default branch in create,
     * invokeSuspend and invoke.
     */
    public final int variant;
    public final Context context;
    public final Exception error;

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The copy keeps this variant, so it runs the same branch. An unknown variant becomes 2,
        // which reaches the same default branch.
        switch (this.variant) {
            case 0:
                return new AddFailureTask(this.context, this.error, continuation, 0);
            case 1: {
                return new AddFailureTask(this.context, this.error, continuation, 1);
            }
        }
        return new AddFailureTask(this.context, this.error, continuation, 2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.variant) {
            case 0: {
                // Rethrows when resumed with a failed Result. invoke passes Unit, which lets the
                // body go on.
                ResultKt.throwOnFailure(object);
                // String concatenation turns a null message into the text "null", so the toast is
                // still shown.
                String string = "\u6dfb\u52a0\u5931\u8d25: " + this.error.getMessage();
                Context context = this.context;
                // Inflated with no parent because this view becomes the toast's own content, not
                // part of an existing layout.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                ((TextView)view.findViewById(R.id.toast_text)).setText(string);
                ImageView imageView = (ImageView)view.findViewById(R.id.toast_icon);
                Toast toast = CommonUtils.createImageToast(imageView, R.drawable.ic_toast_fail, context, 0);
                // The 81, 0, 200 placement values are the same in every branch of both toast
                // tasks.
                CommonUtils.showToastAt(toast, 81, 0, 200, view);
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                String string = "\u6dfb\u52a0\u5931\u8d25: " + this.error.getMessage();
                Context context = this.context;
                View view = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
                ((TextView)view.findViewById(R.id.toast_text)).setText(string);
                ImageView imageView = (ImageView)view.findViewById(R.id.toast_icon);
                Toast toast = CommonUtils.createImageToast(imageView, R.drawable.ic_toast_fail, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, view);
                return Unit.INSTANCE;
            }
        }
        ResultKt.throwOnFailure(object);
        String string = "\u6dfb\u52a0\u5931\u8d25: " + this.error.getMessage();
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
        ((TextView)view.findViewById(R.id.toast_text)).setText(string);
        ImageView imageView = (ImageView)view.findViewById(R.id.toast_icon);
        // Only this default branch uses ic_toast_fail_alt; the text, layout and placement match
        // the other branches.
        Toast toast = CommonUtils.createImageToast(imageView, R.drawable.ic_toast_fail_alt, context, 0);
        CommonUtils.showToastAt(toast, 81, 0, 200, view);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope coroutineScope;
        Continuation continuation;
        AddFailureTask addFailureTask;
        Unit unit;
        switch (this.variant) {
            case 0: {
                coroutineScope = (CoroutineScope)object;
                continuation = (Continuation)object2;
                // Runs on a copy from create that is bound to the caller's continuation, not on
                // this instance.
                addFailureTask = (AddFailureTask)this.create(coroutineScope, continuation);
                unit = Unit.INSTANCE;
                // The body's result is dropped and Unit is returned. Every branch of the body
                // returns Unit, so nothing is lost.
                addFailureTask.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                coroutineScope = (CoroutineScope)object;
                continuation = (Continuation)object2;
                addFailureTask = (AddFailureTask)this.create(coroutineScope, continuation);
                unit = Unit.INSTANCE;
                addFailureTask.invokeSuspend(unit);
                return unit;
            }
        }
        coroutineScope = (CoroutineScope)object;
        continuation = (Continuation)object2;
        addFailureTask = (AddFailureTask)this.create(coroutineScope, continuation);
        unit = Unit.INSTANCE;
        addFailureTask.invokeSuspend(unit);
        return unit;
    }

    public AddFailureTask(Context context, Exception exception, Continuation continuation, int n) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2, continuation);
        this.variant = n;
        this.context = context;
        this.error = exception;
    }
}
