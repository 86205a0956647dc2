/*
 * Single click listener whose integer type picks one of nine behaviors, each casting the receiver
 * and argument given at construction to the classes that behavior expects. Most behaviors look up
 * a listener object stored on an adapter and forward the clicked item to it or to an activity it
 * holds. The others unhide a category group, open a multi-screen slot fullscreen, move the
 * category selection, or switch the active playlist account. Where a looked-up listener is null,
 * the click does nothing beyond any selection update.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.MultiScreenActivity;
import com.selvara.player2030.ui.VodDetailActivity;

import java.util.HashSet;
import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 7 each have their own case, and any other value
     * takes the default branch, which opens the player.
     */
    public final int type;
    /**
     * The receiver and argument are cast to different classes for each type value, so a mismatched
     * pair throws ClassCastException when the view is clicked.
     */
    public final Object receiver;
    public final Object argument;

    public ClickDispatcher(Object receiver, int type, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object receiver = this.receiver;
        switch (type) {
            // Type 0 unhides a category group from the hidden-groups dialog. The receiver is an
            // adapter whose listener is a HiddenGroupUnhideListener.
            case 0:
                ChannelAdapter hiddenAdapter = (ChannelAdapter) receiver;
                CategoryItem categoryItem = (CategoryItem) this.argument;
                HiddenGroupUnhideListener hiddenGroupsCallback = (HiddenGroupUnhideListener) hiddenAdapter.listener;
                if (hiddenGroupsCallback != null) {
                    CategoryGroupManager store = hiddenGroupsCallback.store;
                    String id = categoryItem.getId();
                    String name = categoryItem.getName();
                    Context storeContext = store.context;
                    // The stored hidden set is updated only when the group has an id, but the item
                    // is still removed from the dialog list below in either case.
                    if (id != null) {
                        // Loads, edits and saves the whole set so the stored ids lose just this
                        // one, then calls notifyCountChanged and shows a toast with the group
                        // name.
                        HashSet hiddenIds = store.loadHiddenIds();
                        hiddenIds.remove(id);
                        store.saveHiddenIds(hiddenIds);
                        store.notifyCountChanged();
                        Toast.makeText(storeContext, storeContext.getString(R.string.group_unhidden_success, name), Toast.LENGTH_SHORT).show();
                    }
                    List hiddenItems = hiddenGroupsCallback.items;
                    hiddenItems.remove(categoryItem);
                    // Removing the last hidden group closes the dialog. Otherwise the title is
                    // rewritten with the remaining count (for example, 3 hidden becomes 2) and the
                    // list is redrawn.
                    if (hiddenItems.isEmpty()) {
                        hiddenGroupsCallback.dialog.dismiss();
                    } else {
                        TextView titleView = hiddenGroupsCallback.titleView;
                        if (titleView != null) {
                            titleView.setText(storeContext.getString(R.string.group_hidden_title, hiddenItems.size()));
                        }
                        RecyclerView hiddenList = hiddenGroupsCallback.recyclerView;
                        if (hiddenList.getAdapter() != null) {
                            hiddenList.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
                return;
            // Type 1 opens the multi-screen slot's stream fullscreen and ignores slots that have
            // no stream.
            case 1:
                MultiScreenActivity multiScreenActivity = (MultiScreenActivity) receiver;
                PlayerViewState playerViewState = (PlayerViewState) this.argument;
                StreamItem slotStream = playerViewState.stream;
                if (slotStream != null) {
                    multiScreenActivity.openFullscreen(slotStream);
                }
                return;
            // Type 2 passes the tapped stream to the adapter's MultiScreenPickerListener.
            case 2:
                ChannelAdapter channelAdapter = (ChannelAdapter) receiver;
                StreamItem streamItem = (StreamItem) this.argument;
                MultiScreenPickerListener streamListener = (MultiScreenPickerListener) channelAdapter.listener;
                if (streamListener != null) {
                    streamListener.onStreamSelected(streamItem);
                    return;
                }
                return;
            case 3:
                CategoryAdapter categoryAdapter = (CategoryAdapter) receiver;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.argument;
                // The holder can report NO_POSITION or a stale index while the list changes, so
                // clicks outside the current item range are dropped.
                int adapterPosition = categoryViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition < 0 || adapterPosition >= categoryAdapter.items.size()) {
                    return;
                }
                CategoryItem item = (CategoryItem) categoryAdapter.items.get(adapterPosition);
                // Both the old and new rows are redrawn so that only the new one shows as
                // selected. For example, moving from 2 to 5 notifies row 2 and then row 5, and an
                // out-of-range previous value such as -1 is skipped.
                int previousPosition = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = adapterPosition;
                if (previousPosition >= 0 && previousPosition < categoryAdapter.getItemCount()) {
                    categoryAdapter.notifyItemChanged(previousPosition);
                }
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                CategoryListener chooseListener = categoryAdapter.listener;
                if (chooseListener != null) {
                    chooseListener.onCategorySelected(item);
                    return;
                }
                return;
            // Type 4 forwards the episode to the adapter's EpisodeClickCallback.
            case 4:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) receiver;
                EpisodeItem episodeItem = (EpisodeItem) this.argument;
                EpisodeClickCallback episodeListener = episodeAdapter.listener;
                if (episodeListener != null) {
                    episodeListener.onEpisodeClick(episodeItem);
                    return;
                }
                return;
            // Type 5 opens the movie detail screen with the stream's title, URL, id and icon, and
            // with stream_type fixed to movie.
            case 5:
                StreamGridAdapter movieHolder = (StreamGridAdapter) receiver;
                StreamItem movieItem = (StreamItem) this.argument;
                CategorySelectListener movieListener = (CategorySelectListener) movieHolder.listener;
                if (movieListener != null) {
                    Context movieContext = movieListener.context;
                    // A null item, or a missing or empty stream URL, shows a not-available toast
                    // instead of starting VodDetailActivity.
                    if (movieItem != null && movieItem.getStreamUrl() != null && !movieItem.getStreamUrl().isEmpty()) {
                        Intent intent = new Intent(movieContext, VodDetailActivity.class);
                        intent.putExtra("stream_title", movieItem.getName());
                        intent.putExtra("stream_url", movieItem.getStreamUrl());
                        intent.putExtra("stream_type", "movie");
                        intent.putExtra("stream_id", movieItem.getId());
                        intent.putExtra("stream_icon", movieItem.getIconUrl());
                        movieContext.startActivity(intent);
                        return;
                    }
                    Toast.makeText(movieContext, movieContext.getString(R.string.stream_not_available), Toast.LENGTH_SHORT).show();
                }
                return;
            // Type 6 switches the playlist account from the account picker dialog. Here the
            // receiver itself is the PlaylistItemCallback that holds the dialog, views and
            // activity.
            case 6:
                PlaylistItemCallback playlistItemCallback = (PlaylistItemCallback) receiver;
                PlaylistAccount playlistAccount = (PlaylistAccount) this.argument;
                if (playlistItemCallback != null) {
                    Dialog dialog = playlistItemCallback.dialog;
                    ProgressBar progressBar = playlistItemCallback.progressBar;
                    RecyclerView recyclerView = playlistItemCallback.recyclerView;
                    HomeActivity homeActivity = playlistItemCallback.activity;
                    // An account that is not active is switched to. Picking the active one only
                    // clears the PlaylistApi caches and closes the dialog.
                    if (playlistAccount == null || !playlistAccount.isActive()) {
                        // Shows the progress bar and hides the list while the switch is in
                        // progress.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Accounts with a positive id log in through PlaylistApi, and the result
                        // goes to a PlaylistLoadCallback built from the dialog, views, account and
                        // activity. Other accounts are saved straight into AppConfig; caches are
                        // then cleared before the activity refreshes its account info.
                        if (playlistAccount.getId() > 0) {
                            PlaylistApi.login(playlistAccount.getId(), new PlaylistLoadCallback(dialog, progressBar, recyclerView, playlistAccount, homeActivity));
                        } else {
                            // Xtream accounts save the name, host, username and password, with 0
                            // passed as the third argument. M3U accounts save only the name and
                            // URL. An account that is neither saves nothing.
                            if (playlistAccount.isXtream()) {
                                AppConfig.saveXtreamAccount(playlistAccount.getName(), playlistAccount.getHost(), 0, playlistAccount.getUsername(), playlistAccount.getPassword());
                            } else if (playlistAccount.isM3u()) {
                                AppConfig.saveM3uAccount(playlistAccount.getName(), playlistAccount.getUrl());
                            }
                            PlaylistApi.clearCaches();
                            Toast.makeText(homeActivity, homeActivity.getString(R.string.playlist_switched, playlistAccount.getName()), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            homeActivity.refreshAccountInfo();
                        }
                    } else {
                        PlaylistApi.clearCaches();
                        dialog.dismiss();
                    }
                }
                return;
            // Type 7 opens the series detail through the activity held by the SeriesItemListener.
            case 7:
                StreamGridAdapter seriesHolder = (StreamGridAdapter) receiver;
                StreamItem seriesItem = (StreamItem) this.argument;
                SeriesItemListener seriesController = (SeriesItemListener) seriesHolder.listener;
                if (seriesController != null) {
                    seriesController.activity.openDetail(seriesItem);
                    return;
                }
                return;
            // Any other type opens the player for the stream through the activity held by the
            // MainCategoryListener.
            default:
                StreamGridAdapter mainHolder = (StreamGridAdapter) receiver;
                StreamItem mainItem = (StreamItem) this.argument;
                MainCategoryListener mainListener = (MainCategoryListener) mainHolder.listener;
                if (mainListener != null) {
                    mainListener.activity.openPlayer(mainItem);
                    return;
                }
                return;
        }
    }
}
