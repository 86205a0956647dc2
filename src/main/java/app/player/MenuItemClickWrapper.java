package app.player;

import android.view.MenuItem;

/**
 * Passes each click to the wrapped listener, but hands over the item returned by
 * menuWrapper.getMenuItemWrapper rather than the platform item.
 */
public final class MenuItemClickWrapper implements MenuItem.OnMenuItemClickListener {
    public final MenuItem.OnMenuItemClickListener listener;
    public final BaseMenuWrapper menuWrapper;

    public MenuItemClickWrapper(BaseMenuWrapper menuWrapper, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {

        this.menuWrapper = menuWrapper;
        this.listener = onMenuItemClickListener;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.listener.onMenuItemClick(this.menuWrapper.getMenuItemWrapper(menuItem));
    }
}
