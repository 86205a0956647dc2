/*
 * Keeps one selected index into a list owned by the caller. setSelectedIndex redraws the old and
 * the new chip. onBindViewHolder gives the selected chip the live badge background and light blue
 * text, and attaches a fresh ClickActionListener carrying the holder and the item. refresh sets
 * the index to 0 without notifying, so the highlight changes only when rows are next bound.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal category chips of the multi-screen channel picker, one of them selected. A tap goes
 * through ClickActionListener kind 1 to listener.
 */
public final class CategoryChipAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show after a notify call.
     */
    public final List items;
    public final MultiScreenPickerListener listener;
    public int selectedIndex = 0;

    public CategoryChipAdapter(ArrayList items, MultiScreenPickerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public final void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // The range checks skip a notification for a negative index or one past the list, e.g. an
        // old index 5 after the list shrank to 3 items.
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (index >= 0 && index < getItemCount()) notifyItemChanged(index);
    }

    /**
     * Called before the category list is rebuilt: the selection goes back to the first chip, so
     * it never points past the new list.
     */
    public final void refresh() {
        selectedIndex = 0;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder h = (CategoryViewHolder) holder;
        CategoryItem item = (CategoryItem) items.get(position);
        h.nameView.setText(item.getName());
        boolean selected = position == selectedIndex;
        h.itemView.setSelected(selected);
        h.itemView.setBackgroundResource(selected ? R.drawable.bg_badge_live : R.drawable.bg_channel_row_normal);
        h.nameView.setTextColor(selected ? 0xFF38BDF8 : 0xFFE2E8F0);
        // A new listener on each bind captures this position's item, so a recycled row reports the
        // item it now shows.
        h.itemView.setOnClickListener(new ClickActionListener(this, h, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_chip, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        holder.nameView = view.findViewById(R.id.tvCategoryName);
        return holder;
    }
}
