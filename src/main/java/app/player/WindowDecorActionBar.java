package app.player;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The parts of an action bar that its show and hide animations change: the bar's container, the
 * content below it, the running animation and an action mode whose end waits for the hide.
 */
public final class WindowDecorActionBar {
    public final ActionBarContainer containerView;
    public final View contentView;
    public final ActionBarOverlayLayout overlayLayout;
    public boolean contentTranslationEnabled = true;
    public ViewPropertyAnimatorCompatSet currentAnimation;
    public ActionMode deferredActionMode;
    public ActionMode.Callback deferredModeCallback;

    public WindowDecorActionBar(ActionBarOverlayLayout overlayLayout, ActionBarContainer containerView, View contentView) {
        this.overlayLayout = overlayLayout;
        this.containerView = containerView;
        this.contentView = contentView;
    }
}
