package app.player;

import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * The action buttons' side of a menu presenter: the popup helper of the submenu that an action
 * button opened, or null while none is open.
 */
public final class ActionButtonPopupHolder {
    public MenuPopupHelper presenter;
}
