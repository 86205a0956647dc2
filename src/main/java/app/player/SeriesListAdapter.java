/*
 * Binds StreamItem rows for the series screen's list mode. onCreateViewHolder inflates the row
 * layout and keeps its icon and title views in an ItemViewHolder. onBindViewHolder fills them and
 * applies the selected look when the position equals selectedPosition. The click and long-click
 * handlers are attached on each bind, so a reorderListener set later reaches rows as they are
 * rebound.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column series list of the series screen's list mode, with one highlighted row. A tap
 * goes to listener, a long press to reorderListener.
 */
public final class SeriesListAdapter extends RecyclerView.Adapter {
    public final List items;
    public final View.OnClickListener listener;
    public View.OnLongClickListener reorderListener;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedPosition = -1;

    public SeriesListAdapter(ArrayList items, SeriesLoadCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    public final void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Only the old and new rows are redrawn, and each bounds check skips -1 and positions past
        // the end. Moving from 2 to 5 redraws rows 2 and 5; moving from -1 to 0 redraws only row
        // 0.
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        StreamItem item = (StreamItem) items.get(position);
        itemHolder.titleView.setText(item.getName());
        ImageLoader.load(item.getIconUrl(), itemHolder.iconView);
        boolean selected = position == selectedPosition;
        // Both setSelected and CategoryAdapter.showSelected run on every bind, so a recycled row
        // loses a highlight it had for another position.
        itemHolder.itemView.setSelected(selected);
        CategoryAdapter.showSelected(itemHolder.itemView, itemHolder.titleView, selected);
        itemHolder.itemView.setOnClickListener(listener);
        itemHolder.itemView.setOnLongClickListener(reorderListener);
        itemHolder.itemView.setOnFocusChangeListener(new FocusScaleListener(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_row, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.iconView = view.findViewById(R.id.ivSeriesRowIcon);
        holder.titleView = view.findViewById(R.id.tvSeriesRowTitle);
        return holder;
    }
}
