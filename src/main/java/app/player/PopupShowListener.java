/*
 * Listens to the fade animation of the action mode view. The kind fixed at construction decides
 * how the owner is cast: a PopupRunnable for kind 0, an ActionModeWrapper otherwise. Both end
 * branches detach this listener and clear the delegate's fadeAnim.
 */
package app.player;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Ends the fade of the action mode view. Kind 0 (a PopupRunnable's fade-in) shows the view at
 * full opacity; other kinds (an ActionModeWrapper's fade-out) hide it, close its popup and ask for
 * the insets again.
 */
public final class PopupShowListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public PopupShowListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(View view) {
        switch (this.kind) {
            case 0:
                ((PopupRunnable) this.owner).popup.actionModeView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (this.kind) {
            case 0: {
                AppCompatDelegateImpl delegate = ((PopupRunnable) this.owner).popup;
                // Opacity is pinned to full, so the view does not keep whatever alpha the animator
                // last set.
                delegate.actionModeView.setAlpha(1.0f);
                // Dropping the listener and the finished animator leaves fadeAnim null for the
                // next fade.
                delegate.fadeAnim.setListener(null);
                delegate.fadeAnim = null;
                return;
            }
            default: {
                AppCompatDelegateImpl delegate = ((ActionModeWrapper) this.owner).delegate;
                delegate.actionModeView.setVisibility(View.GONE);
                // A popup holding the view is dismissed; otherwise the view sits in the layout,
                // and its parent asks for insets again now that the view is gone.
                if (delegate.actionModePopup != null) {
                    delegate.actionModePopup.dismiss();
                } else {
                    ViewParent parent = delegate.actionModeView.getParent();
                    if (parent instanceof View) {
                        ViewCompat.requestApplyInsets((View) parent);
                    }
                }
                delegate.actionModeView.killMode();
                delegate.fadeAnim.setListener(null);
                delegate.fadeAnim = null;
                // The decor asks for insets again on both paths.
                ViewCompat.requestApplyInsets(delegate.subDecor);
                return;
            }
        }
    }
}
