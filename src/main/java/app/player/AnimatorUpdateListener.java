/*
 * Applies each frame of a clear-text icon animation to the delegate's end icon view, using the
 * kind fixed at construction to pick scale or alpha.
 */
package app.player;

import android.animation.ValueAnimator;

/**
 * The clear-text icon's animation steps: kind 0 scales the icon, kind 1 fades it, by the
 * animated Float value.
 */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextEndIconDelegate delegate;
    public final int kind;

    public AnimatorUpdateListener(ClearTextEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Only kind 0 scales; every other kind, not just 1, sets alpha, and both scale axes get
        // the same value so the icon shrinks evenly.
        switch (this.kind) {
            case 0:
                this.delegate.endIconView.setScaleX(value);
                this.delegate.endIconView.setScaleY(value);
                return;
            default:
                this.delegate.endIconView.setAlpha(value);
                return;
        }
    }
}
