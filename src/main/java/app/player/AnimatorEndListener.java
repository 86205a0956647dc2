package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a FastScroller fade: at alpha 0 the bars are hidden, otherwise they stay shown. A
 * cancelled fade changes nothing, since the animation that replaces it ends later.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final FastScroller scroller;
    public boolean canceled = false;

    public AnimatorEndListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.canceled) {
            this.canceled = false;
            return;
        }
        FastScroller scroller = this.scroller;
        if (((Float) scroller.animator.getAnimatedValue()).floatValue() == 0.0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            scroller.recyclerView.invalidate();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.canceled = true;
    }
}
