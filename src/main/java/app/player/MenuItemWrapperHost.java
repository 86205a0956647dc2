package app.player;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class MenuItemWrapperHost {
    public final Context context;
    public SimpleArrayMap wrappedItems;

    public MenuItemWrapperHost(Context context) {
        this.context = context;
    }

    /**
     * Wrappers are created lazily and reused, so the same SupportMenuItem always maps to the same
     * wrapper. Any other MenuItem is returned unchanged.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.wrappedItems == null) {
                this.wrappedItems = new SimpleArrayMap();
            }
            MenuItem contextMenuItem = (MenuItem) this.wrappedItems.getOrDefault(supportMenuItem, null);
            if (contextMenuItem == null) {
                contextMenuItem = new MenuItemWrapperICS(this.context, supportMenuItem);
                this.wrappedItems.put(supportMenuItem, contextMenuItem);
            }
            return contextMenuItem;
        }
        return menuItem;
    }
}
