package app.player;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Gives an action button the popup of the submenu it opened, or null while none is open.
 */
public final class ActionMenuPopupCallback extends ActionMenuItemView.PopupCallback {
    public final ActionMenuPresenter owner;

    public ActionMenuPopupCallback(ActionMenuPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupHelper presenter = this.owner.mActionButtonPopup;
        return presenter != null ? presenter.getPopup() : null;
    }
}
