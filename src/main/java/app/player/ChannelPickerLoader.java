package app.player;

import android.view.View;
import android.widget.ProgressBar;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the channel picker of a multi-screen slot. load() puts the picked category's channels into
 * source (favourites from the store, "all" from the activity's preloaded list, any other category
 * from the playlist) and runs the search filter, which builds the shown list. It is also the
 * listener of the late category load (onCategoriesLoaded) and of the first category pick
 * (onCategorySelected).
 */
public final class ChannelPickerLoader implements DataCallback {
    public final MultiScreenActivity activity;
    public final ProgressBar progressBar;
    public final ArrayList source;
    public final ArrayList shown;
    public final ChannelAdapter adapter;
    public final CategoryChipAdapter[] categoryAdapters;
    public final ChannelSearchFilter searchFilter;

    public ChannelPickerLoader(MultiScreenActivity activity, ProgressBar progressBar, ArrayList source, ArrayList shown, ChannelAdapter adapter, CategoryChipAdapter[] categoryAdapters, ChannelSearchFilter searchFilter) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.source = source;
        this.shown = shown;
        this.adapter = adapter;
        this.categoryAdapters = categoryAdapters;
        this.searchFilter = searchFilter;
    }

    public final void load(CategoryItem categoryItem) {
        String id = categoryItem.getId();
        if ("favorites".equals(id)) {
            this.source.clear();
            this.source.addAll(FavoritesStore.getInstance(this.activity).getFavorites("live"));
            showChannels();
            return;
        }
        if ("all".equals(id) && !this.activity.channelList.isEmpty()) {
            this.source.clear();
            // Hides the spinner, copies the preloaded list into source and runs the filter.
            new BackgroundTask(new DrawableTintHelper(this.activity, this.categoryAdapters[0], this, this.progressBar, this.source, this.searchFilter), this.progressBar, this.source, this.searchFilter, 3).run();
            return;
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        PlaylistApi.loadStreams(this, "live", id);
    }

    public final void showChannels() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        this.searchFilter.run();
    }

    /**
     * Categories that arrived after the dialog opened: the picker's category list is rebuilt
     * (favourites, all, then the server's) and the first category is picked.
     */
    public final void onCategoriesLoaded(List categories, ProgressBar progressBar, ArrayList list, ChannelSearchFilter filter) {
        new BackgroundTask(new DrawableTintHelper(this.activity, this.categoryAdapters[0], this, progressBar, list, filter), categories, this.categoryAdapters[0], this, 4).run();
    }

    public final void onCategorySelected(CategoryItem categoryItem) {
        load(categoryItem);
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.source.clear();
        if (result != null) {
            this.source.addAll((List) result);
        }
        showChannels();
    }

    @Override
    public final void onError(String message) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.source.clear();
        showChannels();
    }
}
