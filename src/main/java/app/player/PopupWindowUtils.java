/*
 * Forwards the touch-modal flag to a PopupWindow with no other logic.
 */
package app.player;

import android.widget.PopupWindow;

public abstract class PopupWindowUtils {
    public static void setPopupTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}
