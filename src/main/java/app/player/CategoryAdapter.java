package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical category list with one highlighted row. A tap goes through ClickDispatcher type 3 to
 * listener, a long press through ItemLongClickListener mode 0 to longClickListener.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final List items;
    public final CategoryListener listener;
    public CategoryLongClickListener longClickListener;
    public int selectedPosition = 0;

    /**
     * The list is kept by reference, so callers refill it in place and notify.
     */
    public CategoryAdapter(ArrayList items, CategoryListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Redraws only the old and the new row. Out-of-range positions are skipped.
     */
    public final void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    /**
     * Called once the list was refilled. The first time (selected is null) the second category is
     * selected when there are no favorites of favoritesType, else the first, and handed to the
     * listener; later the highlight follows selected after a move, sort or hide.
     */
    public final void restoreSelection(CategoryItem selected, String favoritesType, Context context) {
        if (selected != null) {
            selectedPosition = items.indexOf(selected);
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        int index = 0;
        if (items.size() > 1 && FavoritesStore.getInstance(context).getFavorites(favoritesType).isEmpty()) {
            index = 1;
        }
        setSelectedPosition(index);
        listener.onCategorySelected((CategoryItem) items.get(index));
    }

    /**
     * Shows the number of hidden categories on the quick button, or hides it when there are none.
     */
    public static void showHiddenCount(TextView hiddenButton, int hiddenCount) {
        if (hiddenButton == null) {
            return;
        }
        if (hiddenCount > 0) {
            hiddenButton.setText("\ud83d\udc41\ufe0f (" + hiddenCount + ")");
            hiddenButton.setVisibility(View.VISIBLE);
        } else {
            hiddenButton.setVisibility(View.GONE);
        }
    }

    /**
     * The selected-row look shared by the browsing lists: highlighted background and cyan text.
     */
    public static void showSelected(View row, TextView text, boolean selected) {
        row.setBackgroundResource(selected ? R.drawable.bg_channel_row_selected : R.drawable.bg_channel_row_normal);
        text.setTextColor(selected ? 0xFF00E5FF : 0xFFE2E8F0);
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
        boolean selected = position == selectedPosition;
        h.itemView.setSelected(selected);
        showSelected(h.itemView, h.nameView, selected);
        h.itemView.setOnClickListener(new ClickDispatcher(this, 3, h));
        h.itemView.setOnLongClickListener(new ItemLongClickListener(this, h, 0));
        h.itemView.setOnFocusChangeListener(new FocusScaleListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        holder.nameView = view.findViewById(R.id.tvCategoryName);
        return holder;
    }
}
