/*
 * Caches one MenuItemWrapperICS per SupportMenuItem, so repeated lookups of the same item return
 * the same wrapper; the map is created on first use and kept.
 */
package app.player;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class BaseMenuWrapper {
    public final Context context;
    /**
     * Null until the first SupportMenuItem is looked up; it then maps each such item to its
     * wrapper.
     */
    public SimpleArrayMap menuItems;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * Wrappers are created lazily and reused, so the same SupportMenuItem always maps to the same
     * wrapper. Any other MenuItem is returned unchanged.
     */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItems == null) {
                this.menuItems = new SimpleArrayMap();
            }
            // A miss yields null, which makes the code below create the wrapper and store it.
            MenuItem contextMenuItem = (MenuItem) this.menuItems.getOrDefault(supportMenuItem, null);
            if (contextMenuItem == null) {
                contextMenuItem = new MenuItemWrapperICS(this.context, supportMenuItem);
                this.menuItems.put(supportMenuItem, contextMenuItem);
            }
            return contextMenuItem;
        }
        return menuItem;
    }
}
