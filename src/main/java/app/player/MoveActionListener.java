/*
 * Applies one reorder or hide action in place to the manager's visible category list, then saves
 * it: moves through saveCustomOrder, hiding through saveHiddenIds. The item is found by id, not
 * identity. first is the lowest slot a move may reach, 1 when favorites holds slot 0.
 */
package app.player;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Buttons of the category actions dialog: 0 move to the top, 1 up one, 2 down one, 3 hide. Moves
 * never pass the favorites entry and step over hidden categories, then the order is saved. Every
 * action reports the new list, closes the dialog and shows a toast.
 */
public final class MoveActionListener implements View.OnClickListener {
    public final CategoryGroupManager manager;
    public final CategoryItem item;
    public final Dialog dialog;
    public final int action;

    public MoveActionListener(CategoryGroupManager manager, CategoryItem item, Dialog dialog, int action) {
        this.manager = manager;
        this.item = item;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ArrayList items = manager.visibleItems;
        HashSet hiddenIds = manager.loadHiddenIds();
        // An id missing from the list leaves index at -1. Every move guard below then fails, so
        // only the save, notify, dismiss and toast run.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((CategoryItem) items.get(i)).getId().equals(item.getId())) {
                index = i;
                break;
            }
        }
        int first = manager.favoritesFirst ? 1 : 0;
        int message;
        switch (this.action) {
            case 0:
                if (index > first) {
                    items.add(first, items.remove(index));
                }
                message = R.string.group_moved_top;
                break;
            case 1:
                // Steps upward past hidden ids to the nearest visible slot at or after first. With
                // first 1, index 4 and the item at 3 hidden, above becomes 2, and the item lands
                // at 2.
                int above = index - 1;
                while (above >= first && hiddenIds.contains(((CategoryItem) items.get(above)).getId())) above--;
                if (index > 0 && above >= first) {
                    items.add(above, items.remove(index));
                }
                message = R.string.group_moved_up;
                break;
            case 2:
                // Removing shifts later items left, so adding at below puts the item just after
                // the first visible item beneath it. In [a,b,X,c,d] with index 2 and below 3, the
                // result is [a,b,c,X,d].
                int below = index + 1;
                while (below < items.size() && hiddenIds.contains(((CategoryItem) items.get(below)).getId())) below++;
                if (index >= first && below < items.size()) {
                    items.add(below, items.remove(index));
                }
                message = R.string.group_moved_down;
                break;
            default:
                hiddenIds.add(item.getId());
                manager.saveHiddenIds(hiddenIds);
                message = R.string.group_hidden_success;
                break;
        }
        // Hiding leaves the order alone, so only moves rewrite the saved order, even a move that
        // changed nothing.
        if (this.action != 3) {
            manager.saveCustomOrder();
        }
        manager.notifyCountChanged();
        dialog.dismiss();
        Toast.makeText(manager.context, manager.context.getString(message, item.getName()), Toast.LENGTH_SHORT).show();
    }
}
