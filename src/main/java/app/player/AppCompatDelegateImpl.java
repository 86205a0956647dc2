package app.player;

import android.graphics.Rect;
import android.os.Build;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The window side of an app-compat activity: its panels, the action mode with the popup and view
 * that show it, and the fade that animates them. Panel and menu events are reported to the
 * window callback unless the delegate is destroyed.
 */
public final class AppCompatDelegateImpl {
    public final Window window;
    public PanelFeatureState[] panels;
    public boolean decorInstalled;
    public boolean destroyed;
    public boolean closingActionMenu;
    public ViewGroup subDecor;
    public ActionMode actionMode;
    public AppCompatCallback actionModeListener;
    public ActionBarContextView actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimatorCompat fadeAnim;
    public int pendingFeatures;
    public boolean panelPending;
    public BackInvocationCallback backCallback;

    public AppCompatDelegateImpl(Window window) {
        this.window = window;
        this.showActionModePopup = new PopupRunnable(this, 1);
    }

    public final PanelFeatureState getPanel(int featureId) {
        PanelFeatureState[] panelStateArr = this.panels;
        if (panelStateArr != null) {
            for (PanelFeatureState panelState : panelStateArr) {
                if (panelState != null && panelState.featureId == featureId) {
                    return panelState;
                }
            }
        }
        return null;
    }

    /** Tells the window callback once that the action bar's menu closed. */
    public final void closeActionMenu(MenuBuilder menuBuilder) {
        if (this.closingActionMenu) {
            return;
        }
        this.closingActionMenu = true;
        Window.Callback callback = this.window.getCallback();
        if (callback != null && !this.destroyed) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder);
        }
        this.closingActionMenu = false;
    }

    public final void closePanel(PanelFeatureState panelState, boolean doCallback) {
        if (doCallback) {
            onPanelClosed(panelState.featureId, panelState, null);
        }
    }

    /** Without a menu, the panel's own menu is reported. */
    public final void onPanelClosed(int featureId, PanelFeatureState panelState, Menu menu) {
        if (menu == null && panelState != null) {
            menu = panelState.menu;
        }
        Window.Callback callback = this.window.getCallback();
        if (callback != null && !this.destroyed) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /**
     * While the action mode view is shown it sits below the status bar and takes the top inset,
     * so 0 is left for the content; otherwise the top inset is returned unchanged.
     */
    public final int updateStatusGuard(WindowInsetsCompat windowInsetsCompat, Rect rect) {
        int top = windowInsetsCompat != null ? windowInsetsCompat.getTopInset() : rect != null ? rect.top : 0;
        ActionBarContextView actionModeView = this.actionModeView;
        if (actionModeView == null || !actionModeView.isShown() || !(actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return top;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionModeView.getLayoutParams();
        if (layoutParams.topMargin != top) {
            layoutParams.topMargin = top;
            actionModeView.setLayoutParams(layoutParams);
        }
        return 0;
    }

    /** From API 33 a back callback is registered exactly while an action mode is active. */
    public final void updateBackCallbackState() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        boolean register = this.actionMode != null;
        if (register && this.backCallback == null) {
            this.backCallback = new BackInvocationCallback(1, this);
            BackInvokeHelper.instance.registerCallback(this.window.getOnBackInvokedDispatcher(), OnBackInvokedDispatcher.PRIORITY_OVERLAY, this.backCallback);
        } else if (!register && this.backCallback != null) {
            BackInvokeHelper.instance.unregisterCallback(this.window.getOnBackInvokedDispatcher(), this.backCallback);
            this.backCallback = null;
        }
    }

    /** Empties the menu of the feature's panel so that it is built again. */
    public final void updateFeature(int featureId) {
        PanelFeatureState panelState = getPanel(featureId);
        if (panelState != null && panelState.menu != null) {
            panelState.menu.clear();
        }
    }

    /** Back closes the options panel (feature 0) first, then finishes the action mode. */
    public final boolean onBackPressed() {
        PanelFeatureState panelState = getPanel(0);
        if (panelState != null) {
            closePanel(panelState, true);
            return true;
        }
        if (this.actionMode != null) {
            this.actionMode.finish();
            return true;
        }
        return false;
    }
}
