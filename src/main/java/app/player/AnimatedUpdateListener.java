/*
 * Drives an animated float into one of two targets chosen by kind. With kind 0 the value becomes
 * the interpolation of the BottomSheetBehavior's shape drawable; any other kind sets the expansion
 * fraction of a TextInputLayout's collapsing text helper. The target's class must match kind, or
 * the cast throws ClassCastException on the first update.
 */
package app.player;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatedUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        Object target = this.target;
        switch (this.kind) {
            case 0:
                float value = ((Float) animatedValue).floatValue();
                MaterialShapeDrawable materialShapeDrawable = ((BottomSheetBehavior) target).materialShapeDrawable;
                if (materialShapeDrawable != null) {
                    // A null drawable or an unchanged value skips both the set and the redraw.
                    if (materialShapeDrawable.getInterpolation() != value) {
                        materialShapeDrawable.setInterpolation(value);
                        materialShapeDrawable.invalidateSelf();
                    }
                }
                return;
            default:
                ((TextInputLayout) target).collapsingTextHelper.setExpansionFraction(((Float) animatedValue).floatValue());
                return;
        }
    }
}
