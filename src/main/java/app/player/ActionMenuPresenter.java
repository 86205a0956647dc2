package app.player;

import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * appcompat's ActionMenuPresenter as its action buttons use it (mActionButtonPopup is
 * package-private there): the popup helper of the submenu that an action button opened, or null
 * while none is open.
 */
public final class ActionMenuPresenter {
    public MenuPopupHelper mActionButtonPopup;
}
