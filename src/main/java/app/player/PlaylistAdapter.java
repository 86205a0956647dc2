/*
 * Shows playlist accounts in a RecyclerView. setItems replaces the backing list and redraws.
 * onCreateViewHolder inflates a row and caches its three text views in an ItemViewHolder.
 * onBindViewHolder fills those views from the account at that position and gives the row a
 * ClickDispatcher that carries the shared callback.
 */
package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.PlaylistAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the change-playlist dialog: name, kind and an active marker. A click goes to
 * ClickDispatcher type 6 with the row's account, which switches to it.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {
    public final PlaylistItemCallback callback;
    /**
     * Owned by the adapter and refilled only by setItems, so getItemCount and onBindViewHolder
     * always see a list without nulls.
     */
    public final ArrayList<PlaylistAccount> items = new ArrayList<>();

    public PlaylistAdapter(PlaylistItemCallback callback) {
        this.callback = callback;
    }

    /** Null entries are left out, since a click on a null row could not be switched to. */
    public final void setItems(List<PlaylistAccount> accounts) {
        // Clearing first makes a second call replace the rows rather than append to them.
        this.items.clear();
        for (PlaylistAccount account : accounts) {
            if (account != null) {
                this.items.add(account);
            }
        }
        // The whole list may differ after a refill, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The holder's title, subtitle and duration fields carry the name, the kind and the active
        // marker of this row.
        holder.titleView = view.findViewById(R.id.tvPlaylistName);
        holder.subtitleView = view.findViewById(R.id.tvPlaylistType);
        holder.durationView = view.findViewById(R.id.tvPlaylistActive);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        PlaylistAccount account = this.items.get(position);
        // An empty name falls back to the 1-based position, so the third row reads "Playlist 3".
        itemHolder.titleView.setText(account.getName().isEmpty() ? "Playlist " + (position + 1) : account.getName());
        itemHolder.subtitleView.setText(account.isM3u() ? "M3U Playlist" : "Xtream Codes");
        itemHolder.durationView.setVisibility(account.isActive() ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so a recycled row's click carries the account it
        // now shows.
        itemHolder.itemView.setOnClickListener(new ClickDispatcher(this.callback, 6, account));
    }
}
