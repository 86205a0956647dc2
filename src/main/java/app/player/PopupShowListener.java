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
                ((PopupRunnable) this.owner).popup.contentView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (this.kind) {
            case 0: {
                ActionBarDelegate delegate = ((PopupRunnable) this.owner).popup;
                delegate.contentView.setAlpha(1.0f);
                delegate.animator.setListener(null);
                delegate.animator = null;
                return;
            }
            default: {
                ActionBarDelegate delegate = ((ActionModeWrapper) this.owner).delegate;
                delegate.contentView.setVisibility(View.GONE);
                if (delegate.popupWindow != null) {
                    delegate.popupWindow.dismiss();
                } else {
                    ViewParent parent = delegate.contentView.getParent();
                    if (parent instanceof View) {
                        ViewCompat.requestApplyInsets((View) parent);
                    }
                }
                delegate.contentView.killMode();
                delegate.animator.setListener(null);
                delegate.animator = null;
                ViewCompat.requestApplyInsets(delegate.subDecor);
                return;
            }
        }
    }
}
