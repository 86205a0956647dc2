package app.player;

import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * Forwards action-mode calls to the wrapped callback and keeps the delegate's action-mode UI in
 * step with them.
 */
public final class ActionModeWrapper implements ActionMode {
    public final ActionMode callback;
    public final ActionBarDelegate delegate;

    public ActionModeWrapper(ActionBarDelegate actionBarDelegate, EpgLoadCallback epgLoadCallback) {
        this.delegate = actionBarDelegate;
        this.callback = epgLoadCallback;
    }

    @Override // app.player.ActionMode
    public final void onDestroyActionMode(ActionModeCallback actionMode) {
        this.callback.onDestroyActionMode(actionMode);
        ActionBarDelegate actionBarDelegate = this.delegate;
        // Drops any pending show of the popup so it cannot appear after the mode has ended.
        if (actionBarDelegate.actionModePopup != null) {
            actionBarDelegate.window.getDecorView().removeCallbacks(actionBarDelegate.showActionModePopup);
        }
        if (actionBarDelegate.actionModeView != null) {
            // A running fade is cancelled first so it does not fight the fade-out that replaces
            // it.
            PropertyAnimator currentAnimator = actionBarDelegate.fadeAnimation;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            PropertyAnimator fadeOut = StyleHelper.animate(actionBarDelegate.actionModeView);
            fadeOut.alpha(0.0f);
            actionBarDelegate.fadeAnimation = fadeOut;
            fadeOut.setListener(new PopupShowListener(2, this));
        }
        ActionModeListener listener = actionBarDelegate.actionModeListener;
        if (listener != null) {
            listener.onActionModeFinished();
        }
        // Cleared only after the listener is told. Insets and back-callback state are then
        // refreshed to reflect that no mode is active.
        actionBarDelegate.actionMode = null;
        ViewGroup viewGroup = actionBarDelegate.subDecor;
        WeakHashMap weakHashMap = StyleHelper.animatorMap;
        ViewCompat2.requestInsets(viewGroup);
        actionBarDelegate.updateBackCallbackState();
    }

    @Override // app.player.ActionMode
    public final boolean onActionItemClicked(ActionModeCallback actionMode, MenuItem menuItem) {
        return this.callback.onActionItemClicked(actionMode, menuItem);
    }

    @Override // app.player.ActionMode
    public final boolean onCreateActionMode(ActionModeCallback actionMode, Channel menu) {
        // Insets are requested before the wrapped callback builds the mode.
        ViewGroup viewGroup = this.delegate.subDecor;
        WeakHashMap weakHashMap = StyleHelper.animatorMap;
        ViewCompat2.requestInsets(viewGroup);
        return this.callback.onCreateActionMode(actionMode, menu);
    }

    @Override // app.player.ActionMode
    public final boolean onPrepareActionMode(ActionModeCallback actionMode, Channel menu) {
        return this.callback.onPrepareActionMode(actionMode, menu);
    }
}
