package app.player;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.graphics.Insets;

import java.util.WeakHashMap;

/**
 * One object serves several listener roles. Mode 3 handles action menus and other modes handle
 * panel menus; onApplyWindowInsets ignores mode.
 */
public final class ActionBarCallbacks implements MenuPresenter.Callback, OnApplyWindowInsetsListener {
    public final ActionBarDelegate owner;
    public final int mode;

    public ActionBarCallbacks(ActionBarDelegate actionBarDelegate, int i) {
        this.mode = i;
        this.owner = actionBarDelegate;
    }

    @Override
    public final void onCloseMenu(MenuBuilder channel, boolean z) {
        int i = this.mode;
        ActionBarDelegate actionBarDelegate = this.owner;
        switch (i) {
            case 3:
                actionBarDelegate.closeActionMenu(channel);
                return;
            default:
                // Panels hold root menus, so a submenu is matched through its root.
                MenuBuilder rootMenu = channel.getRootMenu();
                boolean isSubMenu = rootMenu != channel;
                if (isSubMenu) {
                    channel = rootMenu;
                }
                int i2 = 0;
                PanelState[] panelStateArr = actionBarDelegate.panels;
                int length = panelStateArr != null ? panelStateArr.length : 0;
                // Linear scan that skips null slots. If no panel holds the menu, nothing happens.
                while (true) {
                    if (i2 < length) {
                        PanelState panelState = panelStateArr[i2];
                        if (panelState == null || panelState.menu != channel) {
                            i2++;
                        } else if (panelState != null) {
                            // Closing a submenu reports the panel closed with the root menu and
                            // always passes true. A root menu close passes z through.
                            if (isSubMenu) {
                                actionBarDelegate.onPanelClosed(panelState.featureId, panelState, rootMenu);
                                actionBarDelegate.closePanel(panelState, true);
                                return;
                            }
                            actionBarDelegate.closePanel(panelState, z);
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
        // The insets are rebuilt only when the status guard changes the top. For example, top 63
        // with a guard result of 0 gives a copy with top 0 and the same left, right and bottom.
        int top = windowInsetsCompat.getTopInset();
        int statusGuardTop = this.owner.updateStatusGuard(windowInsetsCompat, null);
        if (top != statusGuardTop) {
            int left = windowInsetsCompat.getLeftInset();
            int right = windowInsetsCompat.getRightInset();
            int bottom = windowInsetsCompat.getBottomInset();
            // The builder is chosen by the same API 30 and 29 split as WindowInsetsCompat.
            StreamSlotHolder windowInsetsBuilderBase = Build.VERSION.SDK_INT >= 30 ? new WindowInsetsBuilderApi30(windowInsetsCompat) : Build.VERSION.SDK_INT >= 29 ? new WindowInsetsBuilderApi29(windowInsetsCompat) : new WindowInsetsBuilderBase(windowInsetsCompat);
            windowInsetsBuilderBase.onPrimarySlot(Insets.of(left, statusGuardTop, right, bottom));
            windowInsetsCompat = windowInsetsBuilderBase.createDefaults();
        }
        // With no platform insets, view dispatch is skipped and the compat insets are returned as
        // they are.
        WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets applied = view.onApplyWindowInsets(platformInsets);
            // The result is re-wrapped only when the view changed the insets; otherwise the
            // existing wrapper is returned.
            if (!applied.equals(platformInsets)) {
                return WindowInsetsCompat.ofWindowInsets(view, applied);
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder channel) {
        int i = this.mode;
        ActionBarDelegate actionBarDelegate = this.owner;
        switch (i) {
            case 3:
                Window.Callback callback = actionBarDelegate.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, channel);
                    return true;
                }
                return true;
            default:
                // Only a root menu, and only after the decor is installed, is reported. Every path
                // returns true.
                if (channel != channel.getRootMenu() || !actionBarDelegate.decorInstalled) {
                    return true;
                }
                Window.Callback callback2 = actionBarDelegate.window.getCallback();
                // Nothing is reported once the delegate is destroyed.
                if (callback2 != null && !actionBarDelegate.destroyed) {
                    callback2.onMenuOpened(108, channel);
                    return true;
                }
                return true;
        }
    }
}
