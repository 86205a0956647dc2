/*
 * Bundles a popup window with the menu it shows and an int position, all fixed at construction.
 */
package app.player;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

/**
 * Immutable holder passing a window, menu and position together.
 */
public final class CascadingMenuInfo {
    public final MenuBuilder menu;
    /**
     * Stored as given; nothing here checks its range.
     */
    public final int position;
    public final MenuPopupWindow window;

    public CascadingMenuInfo(MenuPopupWindow window, MenuBuilder menu, int position) {
        this.window = window;
        this.menu = menu;
        this.position = position;
    }
}
