package app.player;

import android.app.Dialog;
import android.view.View;

import com.selvara.player2030.data.models.StreamItem;

/**
 * kind 0: the option picker's Save button hands on the row chosen in it, if any, and closes the
 * picker (first, as OptionClickListener does). kind 1: a channel row's star toggles the channel
 * in the favourites and shows the new state.
 */
public final class OptionSaveListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public OptionSaveListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int selected = ((int[]) this.first)[0];
                String[] options = (String[]) this.second;
                OptionSelectedCallback callback = (OptionSelectedCallback) this.third;
                ((Dialog) this.fourth).dismiss();
                if (selected >= 0 && selected < options.length && callback != null) {
                    callback.onOptionSelected(selected);
                }
                return;
            default:
                ChannelListAdapter adapter = (ChannelListAdapter) this.first;
                FavoritesStore store = (FavoritesStore) this.second;
                ItemViewHolder holder = (ItemViewHolder) this.fourth;
                boolean isFav = store.toggle(adapter.favoritesKey, (StreamItem) this.third);
                // The same star and colours as ChannelListAdapter's bind.
                holder.durationView.setText(isFav ? "★" : "☆");
                holder.durationView.setTextColor(isFav ? 0xFFFBBF24 : 0xFF64748B);
                return;
        }
    }
}
