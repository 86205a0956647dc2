package app.player;

import android.animation.ValueAnimator;

/**
 * Applies animation updates: in mode 0 the animated value sets the alpha of a scroller's drawables,
 * otherwise the animated fraction is stored on the target.
 */
public final class AlphaFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AlphaFractionUpdater(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // The Float value is scaled by 255 and truncated, e.g. 0.5 gives 127.
                int alphaValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FastScroller fastScroller = (FastScroller) this.target;
                // The thumb and the track get the same alpha so they fade together.
                fastScroller.verticalThumb.setAlpha(alphaValue);
                fastScroller.verticalTrack.setAlpha(alphaValue);
                fastScroller.recyclerView.invalidate();
                return;
            default:
                AnimatedFraction animated = (AnimatedFraction) this.target;
                // The fraction is stored, not the animated value, so this ignores the animator's
                // value range.
                animated.fraction = valueAnimator.getAnimatedFraction();
                return;
        }
    }
}
