/*
 * Declares the two menu callbacks an implementer receives: an item click, and the mode's
 * destruction.
 */
package app.player;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuActionCallback {
    boolean onActionItemClicked(MenuBuilder menu,MenuItem item);
    void onDestroyActionMode(MenuBuilder menu);
}
