/*
 * One posted runnable type for a list popup, with the work chosen by mode. Mode 1 hides the list
 * selection and lays the list out again, and every other mode may show the popup again. Both paths
 * do nothing while the popup has no list view.
 */
package app.player;

import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

public final class ListPopupRunnable implements Runnable {
    public final int mode;
    public final ListPopupWindow popup;

    public ListPopupRunnable(ListPopupWindow popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ListPopupWindow popup = this.popup;
        switch (mode) {
            case 1: {
                // Hiding the selection and then requesting layout makes the list redraw without a
                // highlighted row.
                DropDownListView listView = popup.listView;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                return;
            }
            default: {
                DropDownListView listView = popup.listView;
                if (listView != null) {
                    // Re-show the popup when the attached list has more items than it currently displays.
                    if (ViewCompat.isAttachedToWindow(listView)
                            && popup.listView.getCount() > popup.listView.getChildCount()
                            && popup.listView.getChildCount() <= popup.maxListItems) {
                        // INPUT_METHOD_NOT_NEEDED is set before show, so the popup shown again can
                        // sit over the soft keyboard instead of being placed around it.
                        popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                        popup.show();
                    }
                }
                return;
            }
        }
    }
}
