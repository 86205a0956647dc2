package app.player;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A list of the adapter's items in a popup below an anchor view. maxListItems is how many items
 * the list may grow to before it scrolls.
 */
public class ListPopupWindow {
    public final Context context;
    public final PopupWindow popupWindow;
    public DropDownListView listView;
    public ListAdapter adapter;
    public View anchor;
    public int maxListItems = Integer.MAX_VALUE;

    public ListPopupWindow(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
    }

    /** Shows the popup below the anchor, or refreshes it in place when it is already showing. */
    public void show() {
        if (this.listView == null) {
            this.listView = new DropDownListView(this.context);
            this.popupWindow.setContentView(this.listView);
        }
        if (this.listView.getAdapter() != this.adapter) {
            this.listView.setAdapter(this.adapter);
        }
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update(this.anchor, -1, -1);
        } else if (this.anchor != null) {
            this.popupWindow.showAsDropDown(this.anchor);
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }
}
