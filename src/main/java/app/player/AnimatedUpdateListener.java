package app.player;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * kind picks the target type. 0 expects a BottomSheetBehavior and any other value a
 * TextInputLayout. The animated value must be a Float, or the cast throws.
 */
public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatedUpdateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                float fFloatValue = ((Float) animatedValue).floatValue();
                MaterialShapeDrawable materialShapeDrawable = ((BottomSheetBehavior) obj).i;
                if (materialShapeDrawable != null) {
                    // The drawable is marked dirty and invalidated only when the value actually
                    // changes, so unchanged frames cause no redraw.
                    if (materialShapeDrawable.getInterpolation() != fFloatValue) {
                        materialShapeDrawable.setInterpolation(fFloatValue);
                        materialShapeDrawable.invalidateSelf();
                    }
                }
                return;
            default:
                ((TextInputLayout) obj).collapsingTextHelper.setExpansionFraction(((Float) animatedValue).floatValue());
                return;
        }
    }
}
