/*
 * Long-click listener with two modes. Mode 0 treats the target as a CategoryAdapter: it looks up
 * the holder's item and passes it to the adapter's long-click listener, consuming the press only
 * when the position is valid and that listener exists. Any other mode treats the target as a click
 * listener, calls it with the holder's duration view and always consumes the long click.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.CategoryItem;

import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final Object target;

    public ItemLongClickListener(Object target, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.target = target;
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean consumed = true;
        switch (this.mode) {
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                int adapterPosition = categoryHolder.getAdapterPosition();
                // NO_POSITION means the holder has no adapter position. Positions past the list end are
                // also rejected, so a stale holder cannot index out of range.
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition >= 0) {
                    List items = categoryAdapter.items;
                    if (adapterPosition < items.size()) {
                        CategoryItem categoryItem = (CategoryItem) items.get(adapterPosition);
                        CategoryLongClickListener listener = categoryAdapter.longClickListener;
                        if (listener != null) {
                            listener.onCategoryOptions(categoryItem);
                            return consumed;
                        }
                    }
                }
                // Returning false reports the press as unhandled when the position is invalid or
                // no listener is set.
                consumed = false;
                return consumed;
            default:
                ((View.OnClickListener) target).onClick(((ItemViewHolder) holder).durationView);
                return consumed;
        }
    }
}
