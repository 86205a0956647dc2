package app.player;

import android.content.Context;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.MoviesActivity;

import java.util.ArrayList;

/**
 * The movie screen's listener: genre list changes from CategoryGroupManager, genre taps, genre
 * long presses, and the carrier of movie card clicks and star changes.
 */
public final class CategorySelectListener implements CategoriesUpdatedListener, CategoryListener, CategoryLongClickListener {
    public final MoviesActivity activity;
    public final Context context;

    public CategorySelectListener(MoviesActivity moviesActivity) {
        this.activity = moviesActivity;
        this.context = moviesActivity;
    }

    /**
     * Refills the genre list in place and reapplies the search text. The first time a list
     * arrives, the second genre is selected when there are no movie favorites, else the first.
     */
    @Override
    public final void onCategoriesUpdated(int hiddenCount, ArrayList visibleItems) {
        MoviesActivity activity = this.activity;
        activity.allGenres.clear();
        activity.allGenres.addAll(visibleItems);
        activity.filterGenres(activity.genreSearchField.getText().toString());
        activity.categoryCountText.setText("(" + activity.filteredGenres.size() + ")");
        CategoryAdapter.showHiddenCount(activity.hiddenGenresButton, hiddenCount);
        activity.genreAdapter.restoreSelection(activity.selectedGenre, "movie", activity);
    }

    @Override
    public final void onCategorySelected(CategoryItem categoryItem) {
        MoviesActivity activity = this.activity;
        activity.selectedGenre = categoryItem;
        activity.activeGenreTitle.setText(categoryItem.getName());
        activity.loadMovies(categoryItem.getId());
    }

    @Override
    public final void onCategoryOptions(CategoryItem categoryItem) {
        CategoryGroupManager categoryGroupManager = this.activity.categoryManager;
        if (categoryGroupManager != null) {
            categoryGroupManager.showActionsDialog(categoryItem);
        }
    }
}
