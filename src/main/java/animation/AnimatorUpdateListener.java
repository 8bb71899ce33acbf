/*
 * On each ValueAnimator frame, casts the target to a PrettySwitch, stores the animated value as
 * its progress and invalidates it so it redraws. The animator must produce Float values, or the
 * cast throws ClassCastException.
 */
package animation;

import android.animation.ValueAnimator;

import com.bm.ronglemini.view.PrettySwitch;

/** Animation frame listener; kind 1 moves a PrettySwitch's thumb to the animated progress. */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PrettySwitch prettySwitch = (PrettySwitch) target;
        prettySwitch.progress = (Float) animation.getAnimatedValue();
        prettySwitch.invalidate();
    }
}
