package app.player;

import android.content.Context;
import android.widget.ListView;

/**
 * The list shown in a ListPopupWindow. While the selection is hidden the list acts as in touch
 * mode, so no item is drawn selected.
 */
public final class DropDownListView extends ListView {
    public boolean listSelectionHidden;

    public DropDownListView(Context context) {
        super(context);
    }

    public final void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public final boolean isInTouchMode() {
        return this.listSelectionHidden || super.isInTouchMode();
    }
}
