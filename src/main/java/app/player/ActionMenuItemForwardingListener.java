package app.player;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
    public final ActionMenuItemView itemView;

    public ActionMenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.itemView = actionMenuItemView;
    }

    /**
     * Returns the presenter's popup for the item's data, or null when the data, presenter or popup
     * is missing.
     */
    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupCallback popup;
        ActionMenuItemData menuItemView = this.itemView.q;
        if (menuItemView != null) {
            ActionMenuPresenter actionMenuPresenter = ((PresenterItemData) menuItemView).owner.presenter;
            if (actionMenuPresenter == null || (popup = actionMenuPresenter.getPopup()) == null) {
                return null;
            }
            return popup;
        }
        return null;
    }

    /**
     * Returns true only when invoking the item succeeds and a popup is then showing.
     */
    @Override
    public final boolean onForwardingStarted() {
        if (this.itemView.o == null || !this.itemView.o.invokeItem(this.itemView.l)) {
            return false;
        }
        ShowableListMenu popup = getPopup();
        return popup != null && popup.isShowing();
    }
}
