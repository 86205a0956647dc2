/*
 * Click listener with two modes. Mode 0 finishes the ActionMode it was given, for a context bar's
 * close button. Mode 1 forwards a toolbar's home click to the window callback as a menu item
 * selection. The constructor sets the mode, and the owner and target fields hold the objects that
 * mode casts to.
 */
package app.player;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ActionBarContextView;

public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;
    public final Object target;

    public ActionClickListener(ToolbarWidgetWrapper toolbarWrapper) {
        this.mode = 1;
        this.owner = toolbarWrapper;
        // target is built once here, so every click passes the same ActionMenuItem instance.
        this.target = new ActionMenuItem(toolbarWrapper.toolbar.getContext(), 0, android.R.id.home, 0, 0, toolbarWrapper.title);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((ActionMode) target).finish();
                return;
            default:
                ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) this.owner;
                Window.Callback callback = toolbarWrapper.windowCallback;
                // The click is forwarded only when a window callback exists and menuPrepared is true;
                // otherwise it does nothing.
                if (callback != null && toolbarWrapper.menuPrepared) {
                    // Feature id 0 is passed together with the home ActionMenuItem built in the
                    // constructor.
                    callback.onMenuItemSelected(0, (ActionMenuItem) target);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 constructor: target holds the action mode that a click finishes, and the context view
     * is kept as owner.
     */
    public ActionClickListener(ActionBarContextView actionBarContextView, ActionMode actionMode) {
        this.mode = 0;
        this.owner = actionBarContextView;
        this.target = actionMode;
    }
}
