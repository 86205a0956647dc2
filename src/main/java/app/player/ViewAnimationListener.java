/*
 * Ties the delegate's end icon visibility to an animation: with type 0 the icon is made visible
 * when the animation starts, and with type 1 it is hidden when the animation ends.
 */
package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final int type;
    public final ClearTextEndIconDelegate delegate;

    public ViewAnimationListener(ClearTextEndIconDelegate clearTextEndIconDelegate, int type) {
        this.type = type;
        this.delegate = clearTextEndIconDelegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Any other pairing of type and callback falls through to the empty
        // AnimatorListenerAdapter method, so type 0 does nothing at the end and type 1 does
        // nothing at the start.
        switch (this.type) {
            case 1:
                this.delegate.endLayout.setEndIconVisible(false);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                this.delegate.endLayout.setEndIconVisible(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
