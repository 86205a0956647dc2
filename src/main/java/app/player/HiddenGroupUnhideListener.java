package app.player;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the rows of the hidden groups dialog need when one is unhidden (ClickDispatcher type 0):
 * the store, the dialog's list, the dialog, its title and its RecyclerView.
 */
public final class HiddenGroupUnhideListener {
    public final CategoryGroupManager store;
    public final List items;
    public final Dialog dialog;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public HiddenGroupUnhideListener(CategoryGroupManager store, ArrayList items, Dialog dialog, TextView titleView, RecyclerView recyclerView) {
        this.store = store;
        this.items = items;
        this.dialog = dialog;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
