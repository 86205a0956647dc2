/*
 * RecyclerView adapter that binds each StreamItem in items to an ItemViewHolder built from
 * item_channel_list, sizing rows and text by scale. A single selectedIndex marks the highlighted
 * row, and setSelectedPosition redraws only the old and new rows. The star on each row reflects
 * FavoritesStore under favoritesKey. Click, long-click and focus listeners are created anew on
 * every bind, each holding that row's item and holder.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;

import java.util.List;

/**
 * Adapter for the vertical channel list
 */
public final class ChannelListAdapter extends RecyclerView.Adapter {
    public float scale;
    public String favoritesKey;
    /**
     * Raw list. Every element has to be a StreamItem or binding fails with ClassCastException, and
     * null means zero rows.
     */
    public List items;
    public int selectedIndex = 0;
    public LiveTvController controller;
    public LiveTvController favoriteStyle;

    /**
     * The old and new positions are each refreshed only when inside 0 to count-1, so passing -1
     * clears the highlight without notifying an invalid row.
     */
    public final void setSelectedPosition(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0 && old < getItemCount()) notifyItemChanged(old);
        if (selectedIndex >= 0 && selectedIndex < getItemCount()) notifyItemChanged(selectedIndex);
    }

    @Override
    public final int getItemCount() { return items != null ? items.size() : 0; }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        StreamItem item = (StreamItem) items.get(position);
        Context context = h.itemView.getContext();

        // Apply scale-based heights
        int itemHeight = (int) (48 * scale * context.getResources().getDisplayMetrics().density);

        // Row height is 48dp times scale, converted to pixels: scale 1.25 at density 2.0 gives
        // 48*1.25*2 = 120 px. Layout params are replaced only when the height differs, which
        // avoids a layout request on every rebind.
        ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams.height != itemHeight) {
            layoutParams.height = itemHeight;
            h.itemView.setLayoutParams(layoutParams);
        }

        // Text sizes scale from 13, 11 and 16 sp for name, number and star, so scale 1.5 gives
        // 19.5, 16.5 and 24 sp.
        h.subtitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13f * scale);

        h.titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 11f * scale);

        h.durationView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16f * scale);

        // Use the item's channel number, fallback to position+1
        String num = item.getNum();
        // For example, a row at position 4 with no number shows "5".
        h.titleView.setText((num == null || num.isEmpty()) ? String.valueOf(position + 1) : num);
        h.subtitleView.setText(item.getName());

        ImageLoader.load(item.getIconUrl(), h.iconView);

        // Selection also picks the background drawable and the name color, and setSelected lets
        // state-list drawables react.
        boolean selected = position == selectedIndex;
        h.itemView.setSelected(selected);

        if (selected) {
            h.itemView.setBackgroundResource(R.drawable.bg_channel_row_selected);
            h.subtitleView.setTextColor(0xFF00E5FF);
        } else {
            h.itemView.setBackgroundResource(R.drawable.bg_channel_row_normal);
            h.subtitleView.setTextColor(0xFFE2E8F0);
        }

        FavoritesStore favStore = FavoritesStore.getInstance(context);
        // Favorite state is read on each bind from the store, keyed by favoritesKey and the item
        // id. A filled amber star marks a favorite and an outlined grey star the rest.
        boolean isFav = favStore.isFavorite(favoritesKey, item.getId());
        if (isFav) {
            h.durationView.setText("★");
            h.durationView.setTextColor(0xFFFBBF24);
        } else {
            h.durationView.setText("☆");
            h.durationView.setTextColor(0xFF64748B);
        }
        OptionSaveListener toggleFavListener = new OptionSaveListener(this, favStore, item, h, 1);
        h.durationView.setOnClickListener(toggleFavListener);

        // The long press is given the same toggle listener object as the star.
        ItemLongClickListener longClick = new ItemLongClickListener(toggleFavListener, h, 1);
        h.itemView.setOnLongClickListener(longClick);

        h.itemView.setOnClickListener(new ClickActionListener(this, h, item, 2));

        h.itemView.setOnFocusChangeListener(new FocusScaleListener(1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_list, parent, false);

        ItemViewHolder holder = new ItemViewHolder(view);
        // View lookups happen once per holder here, not on each bind.
        holder.titleView = view.findViewById(R.id.tvChannelNum);
        holder.iconView = view.findViewById(R.id.ivChannelLogo);
        holder.subtitleView = view.findViewById(R.id.tvChannelTitle);
        holder.durationView = view.findViewById(R.id.tvChannelFav);
        return holder;
    }
}
