/*
 * Lets a touch that starts on an action-menu item view be forwarded into that item's popup menu.
 * onForwardingStarted first invokes the item through the stored invoker and then asks getPopup for
 * the owner's action-button popup. Forwarding counts as started only when that popup exists and is
 * showing. The invoker and popup callback must be assigned before a touch arrives, or forwarding
 * never starts.
 */
package app.player;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.ForwardingListener;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
    public final ActionMenuItemView itemView;
    /** The invoker and popup callback the item view was given; the view does not hand them out. */
    public MenuBuilder.ItemInvoker itemInvoker;
    public ActionMenuItemView.PopupCallback popupCallback;

    public ActionMenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.itemView = actionMenuItemView;
    }

    @Override
    public final ShowableListMenu getPopup() {
        ShowableListMenu popup;
        ActionMenuItemView.PopupCallback popupCallback = this.popupCallback;
        if (popupCallback != null) {
            // The callback is cast to ActionMenuPopupCallback, so any other PopupCallback type
            // fails here with a ClassCastException.
            MenuPopupHelper actionButtonPopup = ((ActionMenuPopupCallback) popupCallback).owner.mActionButtonPopup;
            if (actionButtonPopup == null || (popup = actionButtonPopup.getPopup()) == null) {
                return null;
            }
            return popup;
        }
        return null;
    }

    @Override
    public final boolean onForwardingStarted() {
        if (this.itemInvoker == null || !this.itemInvoker.invokeItem(this.itemView.getItemData())) {
            return false;
        }
        ShowableListMenu popup = getPopup();
        return popup != null && popup.isShowing();
    }
}
