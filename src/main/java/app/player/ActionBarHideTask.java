/*
 * Animation-end listener for a WindowDecorActionBar. Mode 0 finishes a hide animation and any
 * other mode finishes a show animation. Both modes clear the host's currentAnimation field.
 */
package app.player;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ActionBarHideTask extends ViewPropertyAnimatorListenerAdapter {
    public final WindowDecorActionBar host;
    public final int mode;

    public ActionBarHideTask(WindowDecorActionBar host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(View view) {
        WindowDecorActionBar host = this.host;
        switch (this.mode) {
            case 0:
                // Translations are reset before the container is hidden so the content is not left
                // offset.
                if (host.contentTranslationEnabled && host.contentView != null) {
                    host.contentView.setTranslationY(0.0f);
                    host.containerView.setTranslationY(0.0f);
                }
                // The container is hidden, and its transitioning flag cleared, only once the
                // animation has ended.
                host.containerView.setVisibility(View.GONE);
                host.containerView.setTransitioning(false);
                host.currentAnimation = null;
                // An action mode whose destruction was deferred is destroyed here and both
                // deferred fields are cleared, so it cannot be destroyed a second time.
                ActionMode.Callback deferredModeCallback = host.deferredModeCallback;
                if (deferredModeCallback != null) {
                    deferredModeCallback.onDestroyActionMode(host.deferredActionMode);
                    host.deferredActionMode = null;
                    host.deferredModeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = host.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    // Insets are requested again because the bar's visibility has changed.
                    ViewCompat.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                host.currentAnimation = null;
                // The show path only clears the animation and asks the container to lay out again.
                host.containerView.requestLayout();
                return;
        }
    }
}
