/*
 * Wraps an action-mode callback for the delegate: item clicks and menu preparation are forwarded
 * unchanged, creation first asks the sub-decor to re-apply window insets, and destruction tears
 * down the delegate's action-mode UI after the wrapped callback has run. Teardown cancels a
 * pending popup show, fades the action-mode view out, tells the listener, clears the delegate's
 * current mode and then refreshes insets and back handling, which read that cleared state.
 */
package app.player;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ActionModeWrapper implements ActionMode.Callback {
    public final ActionMode.Callback callback;
    public final AppCompatDelegateImpl delegate;

    public ActionModeWrapper(AppCompatDelegateImpl delegate, ActionMode.Callback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        this.callback.onDestroyActionMode(actionMode);
        AppCompatDelegateImpl delegate = this.delegate;
        if (delegate.actionModePopup != null) {
            // Drops a still-queued popup show so the popup cannot appear after the mode has ended.
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            // A running fade is cancelled first so two animators never drive the same alpha.
            ViewPropertyAnimatorCompat currentAnimator = delegate.fadeAnim;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(delegate.actionModeView);
            fadeOut.alpha(0.0f);
            delegate.fadeAnim = fadeOut;
            fadeOut.setListener(new PopupShowListener(2, this));
        }
        AppCompatCallback listener = delegate.actionModeListener;
        if (listener != null) {
            listener.onSupportActionModeFinished(delegate.actionMode);
        }
        // Cleared before the inset request and back-state update so both see no active mode.
        delegate.actionMode = null;
        ViewCompat.requestApplyInsets(delegate.subDecor);
        delegate.updateBackCallbackState();
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return this.callback.onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        ViewCompat.requestApplyInsets(this.delegate.subDecor);
        return this.callback.onCreateActionMode(actionMode, menu);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.callback.onPrepareActionMode(actionMode, menu);
    }
}
