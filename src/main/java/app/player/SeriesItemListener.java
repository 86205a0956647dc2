package app.player;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.SeriesActivity;

import java.util.ArrayList;

/**
 * The series screen's listener. Mode 0 category list changes, 1 category tap, 2 category long
 * press, 3 series row long press, 4 series card click (ClickDispatcher 7), 5 star change of a
 * card, 6 series card long press, 7 episode tap.
 */
public final class SeriesItemListener implements CategoriesUpdatedListener, CategoryListener, CategoryLongClickListener, View.OnLongClickListener, EpisodeClickCallback {
    public final int mode;
    public final SeriesActivity activity;

    public SeriesItemListener(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.activity = seriesActivity;
    }

    /**
     * Refills the category list in place and reapplies the search text. The first time a list
     * arrives, the second category is selected when there are no series favorites, else the first.
     */
    @Override
    public final void onCategoriesUpdated(int hiddenCount, ArrayList visibleItems) {
        SeriesActivity activity = this.activity;
        activity.allCategories.clear();
        activity.allCategories.addAll(visibleItems);
        activity.filterCategories(activity.categorySearch.getText().toString());
        CategoryAdapter.showHiddenCount(activity.hiddenButton, hiddenCount);
        activity.categoryAdapter.restoreSelection(activity.selectedCategory, "series", activity);
    }

    @Override
    public final void onCategorySelected(CategoryItem categoryItem) {
        this.activity.selectCategory(categoryItem);
    }

    @Override
    public final void onCategoryOptions(CategoryItem categoryItem) {
        CategoryGroupManager categoryGroupManager = this.activity.categoryManager;
        if (categoryGroupManager != null) {
            categoryGroupManager.showActionsDialog(categoryItem);
        }
    }

    /**
     * Both series adapters show filteredSeries in seriesList, so the pressed row's position there
     * gives the item. A row long press opens the detail screen; a card long press acts like its
     * star.
     */
    @Override
    public final boolean onLongClick(View view) {
        SeriesActivity activity = this.activity;
        int position = activity.seriesList.getChildAdapterPosition(view);
        if (position < 0 || position >= activity.filteredSeries.size()) {
            return false;
        }
        switch (this.mode) {
            case 3:
                activity.openDetail(activity.filteredSeries.get(position));
                return true;
            default:
                RecyclerView.ViewHolder holder = activity.seriesList.getChildViewHolder(view);
                if (holder instanceof SeriesItemHolder) {
                    ((SeriesItemHolder) holder).favoriteButton.performClick();
                    return true;
                }
                return false;
        }
    }

    /**
     * A series that stops being a favorite while the favorites category is shown leaves the list.
     */
    public final void setFavorite(boolean isFavorite) {
        SeriesActivity activity = this.activity;
        CategoryItem selectedCategory = activity.selectedCategory;
        if (selectedCategory != null && "favorites".equals(selectedCategory.getId()) && !isFavorite) {
            activity.selectCategory(selectedCategory);
        }
    }

    /**
     * Plays the episode with the shown season as the episode list, as the detail screen does.
     */
    @Override
    public final void onEpisodeClick(EpisodeItem episodeItem) {
        SeriesActivity activity = this.activity;
        StreamItem series = activity.selectedSeries;
        if (episodeItem == null || episodeItem.getStreamUrl() == null || episodeItem.getStreamUrl().isEmpty() || series == null) {
            Toast.makeText(activity, "Episodio no disponible", Toast.LENGTH_SHORT).show();
            return;
        }
        EpisodeSelectHandler.play(activity, episodeItem, series.getId(), activity.episodes);
    }
}
