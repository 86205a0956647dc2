package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.CategoryItem;

import java.util.List;

/**
 * Long-click handler. Mode 0 reports a category long press through CategoryAdapter, and other
 * modes forward to a click listener.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final Object target;

    public ItemLongClickListener(Object obj, RecyclerView.ViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.target = obj;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean z = true;
        int mode = this.mode;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Object obj = this.target;
        switch (mode) {
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) obj;
                CategoryViewHolder categoryHolder = (CategoryViewHolder) viewHolder;
                categoryAdapter.getClass();
                int adapterPosition = categoryHolder.getAdapterPosition();
                // -1 means the holder has no adapter position. Positions past the list end are
                // also rejected, so a stale holder cannot index out of range.
                if (adapterPosition != -1 && adapterPosition >= 0) {
                    List items = categoryAdapter.items;
                    if (adapterPosition < items.size()) {
                        CategoryItem categoryItem = (CategoryItem) items.get(adapterPosition);
                        CategoryLongClickListener listener = categoryAdapter.longClickListener;
                        if (listener != null) {
                            listener.onCategoryOptions(categoryItem);
                            return z;
                        }
                    }
                }
                // Returning false leaves the long press unconsumed when there is no position, no
                // item or no listener.
                z = false;
                return z;
            // Other modes always consume the long press and pass the holder's durationView to the
            // click listener.
            default:
                ((View.OnClickListener) obj).onClick(((ItemViewHolder) viewHolder).durationView);
                return z;
        }
    }
}
