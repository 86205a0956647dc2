package app.player;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Gives an action button the popup of the submenu it opened, or null while none is open.
 */
public final class ActionMenuPopupCallback extends ActionMenuItemView.PopupCallback {
    public final ActionButtonPopupHolder owner;

    public ActionMenuPopupCallback(ActionButtonPopupHolder owner) {
        this.owner = owner;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupHelper presenter = this.owner.presenter;
        return presenter != null ? presenter.getPopup() : null;
    }
}
