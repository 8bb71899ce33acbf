/*
 * Shows a short failure tip with an icon over MeFragment, built from a small layout inflated for
 * each call. It is a two-argument suspend lambda that never suspends, so every entry point ends in
 * invokeSuspend on the calling thread. The coroutine machinery reaches it through create and
 * invoke, while invoke() with no arguments runs the tip directly. The variant field picks the text
 * and is carried into each copy.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.music.MusicUtils;
import app.playlist.CommonUtils;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Shows a failure tip; variant 0 is a load failure, the others a removal failure.
public final class TipPopupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MeFragment fragment;
    public final int variant;

    /**
     * The argument order differs from ResultTipContinuation: the fragment comes first and the
     * variant last.
     */
    public TipPopupContinuation(MeFragment meFragment, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.fragment = meFragment;
    }

    /**
     * Rebuilds this continuation around the new completion and keeps the variant, so a resumed run
     * shows the same tip. An unknown variant becomes 2, which invokeSuspend() handles the same way as 1.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (variant) {
            case 0:
                return new TipPopupContinuation(fragment, completion, 0);
            case 1:
                return new TipPopupContinuation(fragment, completion, 1);
            default:
                return new TipPopupContinuation(fragment, completion, 2);
        }
    }

    /**
     * Each start makes a new instance through create() and runs invokeSuspend() at once with Unit as the prior
     * result. All three branches are identical, so the variant only matters inside invokeSuspend().
     */
    @Override
    public final Object invoke(Object scopeObject, Object completionObject) {
        int currentVariant = variant;
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        switch (currentVariant) {
            case 0:
                TipPopupContinuation tipPopupContinuation1 = (TipPopupContinuation) create(scope, completion);
                Unit kotlinUnit = Unit.INSTANCE;
                tipPopupContinuation1.invokeSuspend(kotlinUnit);
                return kotlinUnit;
            case 1:
                TipPopupContinuation tipPopupContinuation2 = (TipPopupContinuation) create(scope, completion);
                Unit kotlinUnit2 = Unit.INSTANCE;
                tipPopupContinuation2.invokeSuspend(kotlinUnit2);
                return kotlinUnit2;
            default:
                TipPopupContinuation tipPopupContinuation3 = (TipPopupContinuation) create(scope, completion);
                Unit kotlinUnit3 = Unit.INSTANCE;
                tipPopupContinuation3.invokeSuspend(kotlinUnit3);
                return kotlinUnit3;
        }
    }

    /** Runs the tip at once, for a caller already on the main thread. */
    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Every branch inflates the same layout, sets the text and the same icon, and shows the tip at
     * the same place. Branch 1 and the default are identical; only branch 0 has its own text.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0:
                MusicUtils.rethrowIfFailure(result);
                // requireContext throws IllegalStateException if the fragment has been detached by
                // the time the tip runs.
                Context context = this.fragment.requireContext();
                View view = LayoutInflater.from(context).inflate(2131558498, null);
                TextView textView = (TextView) view.findViewById(2131362483);
                textView.setText("\u52a0\u8f7d\u5931\u8d25");
                ImageView imageView = (ImageView) view.findViewById(2131362481);
                
                // The toast uses the same gravity and offsets as the tips in MeFragment and
                // ResultTipContinuation, so every tip on this tab appears in one spot.
                Toast toast = CommonUtils.createImageToast(imageView, 2131230964, context, 0);
                CommonUtils.showToastAt(toast, 81, 0, 200, view);
                return Unit.INSTANCE;
            case 1:
                MusicUtils.rethrowIfFailure(result);
                Context context2 = this.fragment.requireContext();
                View view2 = LayoutInflater.from(context2).inflate(2131558498, null);
                TextView textView2 = (TextView) view2.findViewById(2131362483);
                textView2.setText("\u79fb\u9664\u5931\u8d25");
                ImageView imageView2 = (ImageView) view2.findViewById(2131362481);
                
                Toast toast2 = CommonUtils.createImageToast(imageView2, 2131230964, context2, 0);
                CommonUtils.showToastAt(toast2, 81, 0, 200, view2);
                return Unit.INSTANCE;
            default:
                MusicUtils.rethrowIfFailure(result);
                Context context3 = this.fragment.requireContext();
                View view3 = LayoutInflater.from(context3).inflate(2131558498, null);
                TextView textView3 = (TextView) view3.findViewById(2131362483);
                textView3.setText("\u79fb\u9664\u5931\u8d25");
                ImageView imageView3 = (ImageView) view3.findViewById(2131362481);
                
                Toast toast3 = CommonUtils.createImageToast(imageView3, 2131230964, context3, 0);
                CommonUtils.showToastAt(toast3, 81, 0, 200, view3);
                return Unit.INSTANCE;
        }
    }
}
