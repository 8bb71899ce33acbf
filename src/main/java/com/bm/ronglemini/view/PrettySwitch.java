/*
 * Draws and drives a two-state toggle whose visual state is a single float, progress, running from
 * 0 (unchecked) to 1 (checked). The constructor reads colors and sizes from XML, onDraw blends the
 * track color and slides and widens the thumb from progress, and touches, keys and clicks change
 * progress either by dragging it directly or through animateTo. Each checked change sets checked
 * first and then notifies the single listener; saved state carries only checked, and restoring it
 * applies the value without animation.
 */
package com.bm.ronglemini.view;

import com.bm.ronglemini.R;

import animation.AnimatorUpdateListener;

import app.widget.OnCheckedChangeListener;
import widget.SavedState;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;

/**
 * A custom switch widget with a progressive fill effect.
 */
public class PrettySwitch extends View {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Reset on every onDraw pass to the padded content bounds, so it always matches the current
     * size and padding.
     */
    public final RectF trackRect = new RectF();
    /**
     * Shared by the track and thumb fills; onDraw changes its color and alpha on each pass, so the
     * track color must be set again before every track draw.
     */
    public final Paint fillPaint = new Paint(1); // Anti-aliasing enabled
    public final Paint strokePaint = new Paint(1);
    public final int checkedColor;
    public final int uncheckedColor;
    public int thumbColor;
    public final int borderColor;
    public boolean checked;
    public float thumbMinRatio;
    public float borderWidth;
    public float progress; // 0f..1f, animated
    /**
     * Becomes true only after a move passes touchSlop, so small jitters during a tap never shift
     * progress.
     */
    public boolean dragging;
    public float touchDownX;
    /**
     * Progress at ACTION_DOWN; drag progress is measured from it, so a drag that starts
     * mid-animation continues from where the thumb was.
     */
    public float touchDownProgress;
    public final float cornerRadius;
    /**
     * Scaled touch slop in pixels, the distance a finger must move before the gesture counts as a
     * drag.
     */
    public final float touchSlop;
    public final PathInterpolator interpolator;
    public ValueAnimator progressAnimator;
    public OnCheckedChangeListener checkedChangeListener;

    public PrettySwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Default color values
        int checkedColor = Color.parseColor("#34C759");
        int uncheckedColor = Color.parseColor("#E9ECEF");
        this.thumbColor = Color.WHITE;
        int borderColor = Color.parseColor("#FF4D4F");
        this.checked = false;
        this.thumbMinRatio = 0.35f;
        this.borderWidth = 2.0f;
        this.progress = 0.0f;
        this.dragging = false;

        // Make the view interactive
        setFocusable(true);
        setClickable(true);
        setSoundEffectsEnabled(true);
        setHapticFeedbackEnabled(true);

        // Initialize dimensions and touch sensitivity
        float cornerRadius = dpToPx(16.0f);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Parse XML attributes if provided
        if (attrs != null) {
            // The getters take positions in the R.styleable.PrettySwitch array, so these
            // indices must follow that array's order.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrettySwitch);
            checkedColor = a.getColor(6, checkedColor);
            uncheckedColor = a.getColor(5, uncheckedColor);
            thumbColor = a.getColor(2, Color.WHITE);
            borderColor = a.getColor(7, borderColor);
            // getDimension returns pixels, so the dp default was converted first to keep both
            // values in the same unit.
            cornerRadius = a.getDimension(1, cornerRadius);
            checked = a.getBoolean(0, false);
            thumbMinRatio = a.getFloat(3, 0.35f);
            // Kept in dp like the default; onDraw converts it to pixels.
            borderWidth = a.getDimension(4, dpToPx(2.0f)) / getResources().getDisplayMetrics().density;
            a.recycle();
        }
        // Local copies let XML values override the defaults before each final field is assigned
        // exactly once.
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;

        // Set initial progress based on checked state
        progress = checked ? 1f : 0f;

        // Initialize interpolator for smooth animations
        interpolator = new PathInterpolator(0.2f, 0f, 0f, 1f);

        // Setup paint objects for drawing
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A width of 0 is a hairline stroke, and with a transparent color the outline drawn over
        // the track in onDraw leaves no visible mark.
        strokePaint.setStrokeWidth(dpToPx(0.0f));
        strokePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Starts from the current progress, not from 0 or 1, so reversing mid-animation or after a
     * drag continues from where the thumb is; cancelling the old animator first keeps two
     * animators from writing progress at once. It never changes checked, so callers set that
     * themselves.
     */
    public final void animateTo(float target) {
        // cancel previous animator
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(progress, target);
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.setDuration(220L);
        progressAnimator.addUpdateListener(new AnimatorUpdateListener(1, this));
        progressAnimator.start();
        // Effect 0 is SoundEffectConstants.CLICK; it plays only while sound effects are enabled on
        // the view, which the constructor turns on.
        playSoundEffect(0);
    }

    /**
     * Converts using the current display density, e.g. 16dp becomes 32px at density 2.0.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setChecked(final boolean checked) {
        applyChecked(checked, true);
    }

    /**
     * With animate true the body runs even when checked is unchanged, so setChecked and toggle
     * always animate and always call the listener; with animate false an unchanged state does
     * nothing. checked is assigned before the listener runs, so the listener sees the new state
     * while progress may still be moving.
     */
    public final void applyChecked(boolean nowChecked, boolean animate) {
        if (this.checked != nowChecked || animate) {
            this.checked = nowChecked;

            if (animate) {
                animateTo(nowChecked ? 1f : 0f);
            } else {
                // No animator runs here, so progress jumps to the end value and a redraw is
                // requested directly.
                progress = nowChecked ? 1f : 0f;
                invalidate();
            }

            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this.checked);
            }
        }
    }

    public final void toggle() {
        applyChecked(!checked, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate switch dimensions
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        trackRect.set(left, top, left + w, top + h);
        // Caps the corner radius at half the height so a short track becomes a pill; e.g.
        // cornerRadius 32px with h 40px gives a radius of 20px.
        float radius = Math.min(cornerRadius, h / 2f);
        // Each color channel below is blended linearly by t and cast back to int; e.g. red 200
        // unchecked and 100 checked at t = 0.25 gives 200 + 0.25 × (100 − 200) = 175.
        float t = progress;

        // Interpolate between unchecked and checked colors based on progress
        int trackColor = (int) (Color.alpha(uncheckedColor) + t * (Color.alpha(checkedColor) - Color.alpha(uncheckedColor)))
                << 24
                | (int) (Color.red(uncheckedColor) + t * (Color.red(checkedColor) - Color.red(uncheckedColor))) << 16
                | (int) (Color.green(uncheckedColor) + t * (Color.green(checkedColor) - Color.green(uncheckedColor))) << 8
                | (int) (Color.blue(uncheckedColor) + t * (Color.blue(checkedColor) - Color.blue(uncheckedColor)));

        // Draw the track background with the interpolated color
        fillPaint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, radius, radius, fillPaint);
        canvas.drawRoundRect(trackRect, radius, radius, strokePaint);

        // Calculate thumb dimensions and position
        float thumbPad = dpToPx(5.0f);
        // The thumb is inset 5dp from each track edge, so its height is the content height minus
        // 10dp.
        float thumbH = h - thumbPad * 2f;
        // Thumb width grows from thumbMinRatio of its height at progress 0 to a full circle at 1;
        // e.g. with ratio 0.35 and thumbH 44px the width goes from 15.4px to 44px, but never below
        // 10dp.
        float thumbRatio = thumbMinRatio + (1f - thumbMinRatio) * progress;
        float thumbW = Math.max(dpToPx(10.0f), thumbRatio * thumbH);
        float thumbRadius = thumbH / 2f;
        float thumbLeft = trackRect.left + thumbPad;
        float thumbRight = trackRect.right - thumbPad;
        // The center moves across the free travel thumbRight − thumbLeft − thumbW, so the thumb
        // touches the left inset at 0 and the right inset at 1; because thumbW depends on
        // progress, this travel shrinks as the thumb widens.
        float thumbCenterX = thumbLeft + thumbW / 2f + (thumbRight - thumbLeft - thumbW) * progress;
        float centerY = trackRect.centerY();
        RectF thumbRect = new RectF(
                thumbCenterX - thumbW / 2f,
                centerY - thumbH / 2f,
                thumbCenterX + thumbW / 2f,
                centerY + thumbH / 2f
        );

        // Draw the thumb as a filled capsule that fades out as progress grows
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(thumbColor);
        // setAlpha after setColor replaces the color's own alpha; at progress 1 the alpha is 0 and
        // the fill is skipped.
        fillPaint.setAlpha((int) ((1f - progress) * 255));
        if (fillPaint.getAlpha() > 0) {
            canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, fillPaint);
        }

        // Draw border around thumb based on progress
        Paint borderPaint = new Paint(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(borderWidth));
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha((int) (progress * 255));
        if (borderPaint.getAlpha() > 0) {
            canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, borderPaint);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Enter or Space toggles, the same action as a tap; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SPACE) {
            toggle();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 56×32dp; resolveSize keeps an exact parent size and caps the request at an
        // at-most limit.
        int desiredW = (int) dpToPx(56.0f);
        int desiredH = (int) dpToPx(32.0f);
        desiredW = resolveSize(desiredW, widthMeasureSpec);
        desiredH = resolveSize(desiredH, heightMeasureSpec);

        setMeasuredDimension(desiredW, desiredH);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // Restores without animating, so a recreated view shows its state at once; the
            // listener runs only if checked differs from the value set in the constructor.
            applyChecked(ss.checked, false);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only checked is stored; progress is rebuilt from it when the state is restored.
        ss.checked = checked;
        return ss;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches, so no drag or toggle happens.
        if (!isEnabled()) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                dragging = false;
                touchDownX = event.getX();
                touchDownProgress = progress;
                // Stops parents such as scrolling containers from taking over the gesture while
                // the thumb may be dragged; released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            case MotionEvent.ACTION_MOVE -> {
                float dx = event.getX() - touchDownX;

                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }

                if (dragging) {
                    // Calculate drag progress
                    float total = Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - dpToPx(8.0f));
                    // Moving the finger by total pixels changes progress by a full 1; e.g. total
                    // 100px, start 0.2 and dx 30px give 0.5. Math.max(1, …) keeps the divisor
                    // positive on a very small view.
                    progress = touchDownProgress + dx / total;

                    if (progress < 0f) {
                        progress = 0f;
                    } else if (progress > 1f) {
                        progress = 1f;
                    }

                    invalidate();
                }

                return true;
            }

            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                getParent().requestDisallowInterceptTouchEvent(false);

                // A release within 6dp of the down point counts as a tap, and a cancel leaves the
                // state as it was. Otherwise progress snaps to the nearer end, and 0.5 counts as
                // checked.
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                // Clamping keeps progress in 0..1, so endChecked follows how far the thumb was
                // dragged; e.g. progress 0.62 checks and animates to 1.
                if (released && dragging && !(Math.abs(event.getX() - touchDownX) < dpToPx(6.0f))) {
                    boolean endChecked = progress >= 0.5f;
                    // Sets checked directly rather than through applyChecked, and the listener
                    // below fires even if the drag ends on the side it started from.
                    checked = endChecked;
                    animateTo(endChecked ? 1f : 0f);

                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(checked);
                    }
                } else if (released) {
                    toggle();
                } else {
                    // Cancel returns the thumb to the end matching checked, undoing any partial
                    // drag.
                    animateTo(checked ? 1f : 0f);
                }

                dragging = false;
                return true;
            }

            default -> {
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public final boolean performClick() {
        // Touch taps toggle directly in onTouchEvent and do not come through here; this path
        // serves callers of performClick, after click listeners run.
        super.performClick();
        toggle();
        return true;
    }

}
