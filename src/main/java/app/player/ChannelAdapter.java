/*
 * Binds one of two row kinds, and the mode given at construction decides both the layout that
 * onCreateViewHolder inflates and the views that onBindViewHolder fills, so the two always agree.
 * Any mode other than 0 behaves as mode 1. Items are cast to CategoryItem in mode 0 and to
 * StreamItem otherwise. Clicks go to a ClickDispatcher that holds this adapter and the row's item.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0: rows of the hidden groups dialog, a category name and an unhide action (ClickDispatcher
 * type 0, listener a HiddenGroupUnhideListener). Mode 1: channel rows of the multi-screen picker
 * (ClickDispatcher type 2, listener a MultiScreenPickerListener).
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Object listener;
    public final int mode;

    public ChannelAdapter(ArrayList items, Object listener, int mode) {
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        switch (this.mode) {
            case 0:
                CategoryItem categoryItem = (CategoryItem) items.get(position);
                h.titleView.setText(categoryItem.getName());
                // One dispatcher serves both the unhide label and the whole row, so tapping either
                // has the same effect.
                ClickDispatcher unhide = new ClickDispatcher(this, 0, categoryItem);
                h.durationView.setOnClickListener(unhide);
                h.itemView.setOnClickListener(unhide);
                return;
            default:
                StreamItem streamItem = (StreamItem) items.get(position);
                // In the picker, the title view holds the channel number and the subtitle view
                // holds the name.
                h.titleView.setText(streamItem.getNum());
                h.subtitleView.setText(streamItem.getName());
                ImageLoader.load(streamItem.getIconUrl(), h.iconView);
                // durationView is the favourite marker here, which the picker hides.
                h.durationView.setVisibility(View.GONE);
                h.itemView.setOnClickListener(new ClickDispatcher(this, 2, streamItem));
                h.itemView.setOnFocusChangeListener(new FocusScaleListener(1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        switch (this.mode) {
            case 0:
                // Hidden-group rows set no icon or subtitle view, so those fields stay null; mode
                // 0 binding never uses them.
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hidden_group, parent, false);
                holder = new ItemViewHolder(row);
                holder.titleView = row.findViewById(R.id.tvHiddenGroupName);
                holder.durationView = row.findViewById(R.id.tvUnhideGroup);
                return holder;
            default:
                // Same row as the Live TV channel list: number, logo and name.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list, parent, false);
                holder = new ItemViewHolder(view);
                holder.titleView = view.findViewById(R.id.tvChannelNum);
                holder.iconView = view.findViewById(R.id.ivChannelLogo);
                holder.subtitleView = view.findViewById(R.id.tvChannelTitle);
                holder.durationView = view.findViewById(R.id.tvChannelFav);
                return holder;
        }
    }
}
