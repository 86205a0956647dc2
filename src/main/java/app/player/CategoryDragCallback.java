package app.player;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag-to-reorder of a category list (ItemTouchHelper callback): rows move up and down, never
 * sideways. A move is made in the adapter's list, mirrored in the manager's display order and
 * saved as the user's custom order. The favourites row stays where it is.
 */
public final class CategoryDragCallback extends ItemTouchHelper.SimpleCallback {

    public final CategoryGroupManager owner;

    public final List items;

    public final CategoryAdapter host;


    public CategoryDragCallback(CategoryGroupManager owner, ArrayList items, CategoryAdapter host) {
        // Drag directions up and down (3), no swipe.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.owner = owner;
        // Keeps the caller's list itself, so its later changes show here.
        this.items = items;
        this.host = host;
    }

    public final boolean isFavorites(int position) {
        return position >= 0 && position < items.size() && "favorites".equals(((CategoryItem) items.get(position)).getId());
    }

    @Override
    public final int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return isFavorites(viewHolder.getAdapterPosition()) ? 0 : super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size() || isFavorites(from) || isFavorites(to)) {
            return false;
        }
        Object moved = items.remove(from);
        Object other = items.get(from < to ? to - 1 : to);
        items.add(to, moved);
        // The highlighted category travels with its row.
        if (host.selectedPosition == from) {
            host.selectedPosition = to;
        } else if (host.selectedPosition == to) {
            host.selectedPosition = from;
        }
        host.notifyItemMoved(from, to);
        // The manager's order also holds hidden groups, so the move is made next to the row it
        // passed there too.
        ArrayList order = owner.visibleItems;
        int oldIndex = order.indexOf(moved);
        int newIndex = order.indexOf(other);
        if (oldIndex >= 0 && newIndex >= 0) {
            order.remove(oldIndex);
            order.add(newIndex, moved);
        }
        owner.saveCustomOrder();
        return true;
    }

    /**
     * Swipe is off (no swipe directions); a row that got swiped anyway is put back in place.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        host.notifyItemChanged(viewHolder.getAdapterPosition());
    }
}
