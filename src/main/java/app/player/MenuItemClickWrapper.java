package app.player;

import android.view.MenuItem;

/**
 * Passes each click to the wrapped listener, but hands over the item returned by
 * mapper.wrapMenuItem rather than the platform item.
 */
public final class MenuItemClickWrapper implements MenuItem.OnMenuItemClickListener {
    public final MenuItem.OnMenuItemClickListener listener;
    public final MenuItemWrapperHost mapper;

    public MenuItemClickWrapper(MenuItemWrapperHost menuItemMapper, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {

        this.mapper = menuItemMapper;
        this.listener = onMenuItemClickListener;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.listener.onMenuItemClick(this.mapper.wrapMenuItem(menuItem));
    }
}
