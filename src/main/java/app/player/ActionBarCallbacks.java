/*
 * Routes menu presenter callbacks and window-inset dispatch to an AppCompatDelegateImpl owner. The
 * integer mode chooses between two menu behaviors: mode 3 handles the action menu, and any other
 * mode handles panel menus. Closing a panel menu searches the owner's panels array for the panel
 * that holds the closed menu's root, then closes that panel. Opening a menu reports it to the
 * window callback under the support action bar feature. For insets, the top inset computed by the
 * owner's status guard replaces the incoming top before the view applies the insets.
 */
package app.player;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.graphics.Insets;

public final class ActionBarCallbacks implements MenuPresenter.Callback, OnApplyWindowInsetsListener {
    public final AppCompatDelegateImpl owner;
    public final int mode;

    public ActionBarCallbacks(AppCompatDelegateImpl delegate, int mode) {
        this.mode = mode;
        this.owner = delegate;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        AppCompatDelegateImpl delegate = this.owner;
        switch (this.mode) {
            case 3:
                delegate.closeActionMenu(menu);
                return;
            default:
                // Panels are matched against the root menu, so closing a submenu finds the panel
                // that owns it.
                MenuBuilder rootMenu = menu.getRootMenu();
                boolean isSubMenu = rootMenu != menu;
                if (isSubMenu) {
                    menu = rootMenu;
                }
                int index = 0;
                PanelFeatureState[] panelStateArr = delegate.panels;
                // A null panels array counts as empty, so the loop ends at once and nothing is
                // closed.
                int length = panelStateArr != null ? panelStateArr.length : 0;
                while (true) {
                    if (index < length) {
                        PanelFeatureState panelState = panelStateArr[index];
                        // Null slots and panels holding other menus are skipped, and the first
                        // match ends the search.
                        if (panelState == null || panelState.menu != menu) {
                            index++;
                        } else if (panelState != null) {
                            // Closing a submenu reports the panel closed with the root menu and
                            // always passes true. A root menu close passes allMenusAreClosing through.
                            if (isSubMenu) {
                                delegate.onPanelClosed(panelState.featureId, panelState, rootMenu);
                                delegate.closePanel(panelState, true);
                                return;
                            }
                            delegate.closePanel(panelState, allMenusAreClosing);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int top = windowInsetsCompat.getTopInset();
        // When updateStatusGuard returns a top value that differs from the incoming top, the
        // insets are rebuilt with only the top side replaced. Example: an incoming top of 63 and a
        // returned 0 give insets of (left, 0, right, bottom).
        int statusGuardTop = this.owner.updateStatusGuard(windowInsetsCompat, null);
        if (top != statusGuardTop) {
            int left = windowInsetsCompat.getLeftInset();
            int right = windowInsetsCompat.getRightInset();
            int bottom = windowInsetsCompat.getBottomInset();
            // The builder implementation is chosen by SDK level: 30 and up, 29, or the older
            // fallback.
            BuilderImpl builder = Build.VERSION.SDK_INT >= 30 ? new BuilderImpl30(windowInsetsCompat) : Build.VERSION.SDK_INT >= 29 ? new BuilderImpl29(windowInsetsCompat) : new BuilderImpl20(windowInsetsCompat);
            builder.setSystemWindowInsets(Insets.of(left, statusGuardTop, right, bottom));
            windowInsetsCompat = builder.build();
        }
        // A null result here means the platform view handler is skipped and the compat insets are
        // returned unchanged.
        WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets applied = view.onApplyWindowInsets(platformInsets);
            // A new compat wrapper is made only when the view changed the insets, so unchanged
            // insets keep their original object.
            if (!applied.equals(platformInsets)) {
                return WindowInsetsCompat.ofWindowInsets(view, applied);
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        AppCompatDelegateImpl delegate = this.owner;
        switch (this.mode) {
            case 3:
                // In action-menu mode the window callback is told of every open, including opens
                // of submenus.
                Window.Callback callback = delegate.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                    return true;
                }
                return true;
            default:
                // Submenus, and opens before the decor is installed, are acknowledged without
                // notifying the callback. The method returns true on every path.
                if (menu != menu.getRootMenu() || !delegate.decorInstalled) {
                    return true;
                }
                Window.Callback callback2 = delegate.window.getCallback();
                // A destroyed delegate suppresses the notification.
                if (callback2 != null && !delegate.destroyed) {
                    callback2.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                    return true;
                }
                return true;
        }
    }
}
