/*
 * Receives loaded lists for MainActivity, with mode 0 handling categories and any other mode
 * handling stream items. On success the matching activity list is replaced; categories then select
 * the first entry and load its streams, chaining into a second load, while items are re-filtered
 * by the current search text and the first match is shown as the hero. On error, categories fall
 * back to a single "all" entry and load its streams, and items are cleared to show the empty
 * state.
 */
package app.player;

import android.view.View;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListCallback implements DataCallback {
    public final int mode;
    public final MainActivity activity;

    public ChannelListCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void updateList(List list) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.loadingProgress.setVisibility(View.GONE);
                ArrayList categories = activity.categoryItems;
                categories.clear();
                categories.addAll(list);
                activity.categoryAdapter.notifyDataSetChanged();
                // With categories present, the first is selected, named in the header and its
                // streams requested; with none, only the empty state is updated.
                if (!categories.isEmpty()) {
                    activity.categoryAdapter.setSelectedPosition(0);
                    activity.channelsHeader.setText(((CategoryItem) categories.get(0)).getName().toUpperCase());
                    activity.loadStreams(((CategoryItem) categories.get(0)).getId());
                    return;
                } else {
                    activity.updateEmptyState();
                    return;
                }
            default:
                activity.loadingProgress.setVisibility(View.GONE);
                ArrayList items = activity.allItems;
                items.clear();
                items.addAll(list);
                // Filtering with the current search text keeps a typed query applied to the fresh
                // list; the hero comes from the filtered list, so no hero is set when nothing
                // matches.
                MainActivity.filterItems(activity, activity.searchField.getText().toString());
                ArrayList filtered = activity.filteredItems;
                if (!filtered.isEmpty()) {
                    activity.showHeroItem((StreamItem) filtered.get(0));
                    return;
                }
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onError(String message) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.loadingProgress.setVisibility(View.GONE);
                ArrayList categories = activity.categoryItems;
                categories.clear();
                categories.add(new CategoryItem("all", "All Channels"));
                activity.categoryAdapter.notifyDataSetChanged();
                activity.loadStreams("all");
                return;
            default:
                activity.loadingProgress.setVisibility(View.GONE);
                activity.allItems.clear();
                activity.filteredItems.clear();
                activity.contentAdapter.notifyDataSetChanged();
                activity.updateEmptyState();
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                // A result that is not a List throws ClassCastException here.
                updateList((List) result);
                return;
            default:
                updateList((List) result);
                return;
        }
    }
}
