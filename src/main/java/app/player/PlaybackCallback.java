package app.player;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * A menu presenter's contract (appcompat's MenuPresenter, trimmed): set a callback, init for a
 * menu, react to item action views and submenus, close the menu, then release.
 */
public interface PlaybackCallback {
    void setCallback(MenuPresenter.Callback callback);

    boolean flagActionItems();

    void initForMenu(Context context, MenuBuilder menu);

    boolean consumes(MenuItemImpl item);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    void release();

    boolean accepts(MenuItemImpl item);
}
