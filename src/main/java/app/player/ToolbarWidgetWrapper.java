package app.player;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar used as the window's action bar: its title, the window callback its items are sent
 * to, and whether the menu has been prepared (menuPrepared), after which clicks are forwarded.
 */
public final class ToolbarWidgetWrapper {
    public final Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;

    public ToolbarWidgetWrapper(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.windowCallback = windowCallback;
    }
}
