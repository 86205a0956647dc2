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
        if (selected) {
            h.itemView.setBackgroundResource(R.drawable.bg_channel_row_selected);
            h.nameView.setTextColor(0xFF00E5FF);
        } else {
            h.itemView.setBackgroundResource(R.drawable.bg_channel_row_normal);
            h.nameView.setTextColor(0xFFE2E8F0);
        }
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
