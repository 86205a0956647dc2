/*
 * Runs one of two deferred tasks picked by mode. Mode 0 applies pending window feature updates and
 * resets the pending state. Any other mode shows the action mode popup and fades it in when the
 * layout allows.
 */
package app.player;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupRunnable implements Runnable {
    public final int mode;
    public final AppCompatDelegateImpl popup;
    public PopupRunnable(AppCompatDelegateImpl popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        boolean animate;
        switch (this.mode) {
            case 0:
                // Flag bits in pendingFeatures select which features to update. Both flags are
                // cleared below together with panelPending, so a later invalidation must set them
                // again.
                if ((1 & this.popup.pendingFeatures) != 0) {
                    this.popup.updateFeature(Window.FEATURE_OPTIONS_PANEL);
                }
                if ((this.popup.pendingFeatures & 4096) != 0) {
                    this.popup.updateFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR);
                }
                this.popup.panelPending = false;
                this.popup.pendingFeatures = 0;
                return;
            default:
                this.popup.actionModePopup.showAtLocation(this.popup.actionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                // A running fade is cancelled first, so two animations never drive the view's
                // alpha at once.
                ViewPropertyAnimatorCompat runningAnimation = this.popup.fadeAnim;
                if (runningAnimation != null) {
                    runningAnimation.cancel();
                }
                // Fading in needs an installed sub-decor that has been laid out; otherwise the
                // view is made fully opaque and visible immediately.
                if (!this.popup.decorInstalled || this.popup.subDecor == null) {
                    animate = false;
                } else {
                    animate = ViewCompat.isLaidOut(this.popup.subDecor);
                }
                if (animate) {
                    this.popup.actionModeView.setAlpha(0.0f);
                    ViewPropertyAnimatorCompat fadeIn = ViewCompat.animate(this.popup.actionModeView);
                    fadeIn.alpha(1.0f);
                    this.popup.fadeAnim = fadeIn;
                    this.popup.fadeAnim.setListener(new PopupShowListener(0, this));
                    return;
                }
                this.popup.actionModeView.setAlpha(1.0f);
                this.popup.actionModeView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
