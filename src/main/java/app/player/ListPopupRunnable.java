package app.player;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Mode 1 hides the list selection and lays the list out again. Any other mode shows the popup
 * again under the condition below.
 */
public final class ListPopupRunnable implements Runnable {
    public final int mode;
    public final ListPopupWindow popup;

    public ListPopupRunnable(ListPopupWindow listPopupWindow, int i) {
        this.mode = i;
        this.popup = listPopupWindow;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ListPopupWindow listPopupWindow = this.popup;
        switch (i) {
            case 1: {
                DropDownListView listView = listPopupWindow.listView;
                // If the popup has no list view, both modes do nothing.
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                return;
            }
            default: {
                DropDownListView listView = listPopupWindow.listView;
                if (listView != null) {
                    // Re-show the popup when the attached list has more items than it currently displays.
                    if (ViewCompat.isAttachedToWindow(listView)
                            && listPopupWindow.listView.getCount() > listPopupWindow.listView.getChildCount()
                            && listPopupWindow.listView.getChildCount() <= listPopupWindow.maxListItems) {
                        // Mode 2 is PopupWindow's input-method-not-needed setting. It is applied
                        // before show so the reshown popup uses it.
                        listPopupWindow.popupWindow.setInputMethodMode(2);
                        listPopupWindow.show();
                    }
                }
                return;
            }
        }
    }
}
