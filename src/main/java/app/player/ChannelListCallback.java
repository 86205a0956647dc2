package app.player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers loaded lists into MainActivity. Mode 0 handles categories, and any other mode handles
 * streams.
 */
public final class ChannelListCallback implements DataCallback {
    public final int mode;
    public final MainActivity activity;

    public ChannelListCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The lists are cleared and refilled in place, so adapters holding the same ArrayList objects
     * see the new contents.
     */
    public final void updateList(List list) {
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.loadingProgress.setVisibility(8);
                ArrayList arrayList = activity.categoryItems;
                arrayList.clear();
                arrayList.addAll(list);
                activity.categoryAdapter.notifyDataSetChanged();
                // With categories, the first one is selected, its name goes upper-cased into the
                // header, and its streams are loaded. With none, only the empty state is shown.
                if (!arrayList.isEmpty()) {
                    activity.categoryAdapter.setSelectedPosition(0);
                    activity.channelsHeader.setText(((CategoryItem) arrayList.get(0)).getName().toUpperCase());
                    activity.loadStreams(((CategoryItem) arrayList.get(0)).getId());
                    return;
                } else {
                    activity.updateEmptyState();
                    return;
                }
            default:
                activity.loadingProgress.setVisibility(8);
                ArrayList arrayList2 = activity.allItems;
                arrayList2.clear();
                arrayList2.addAll(list);
                // Filtering with the current search text runs first, so the hero is the first item
                // that passes the filter.
                MainActivity.filterItems(activity, activity.searchField.getText().toString());
                ArrayList arrayList3 = activity.filteredItems;
                // An empty filtered list leaves the hero untouched.
                if (!arrayList3.isEmpty()) {
                    activity.showHeroItem((StreamItem) arrayList3.get(0));
                    return;
                }
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onError(String str) {
        int mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.loadingProgress.setVisibility(8);
                ArrayList arrayList = activity.categoryItems;
                arrayList.clear();
                arrayList.add(new CategoryItem("all", "All Channels"));
                activity.categoryAdapter.notifyDataSetChanged();
                activity.loadStreams("all");
                return;
            default:
                activity.loadingProgress.setVisibility(8);
                activity.allItems.clear();
                activity.filteredItems.clear();
                activity.contentAdapter.notifyDataSetChanged();
                activity.updateEmptyState();
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                updateList((List) obj);
                return;
            default:
                updateList((List) obj);
                return;
        }
    }
}
