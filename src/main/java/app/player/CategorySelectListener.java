package app.player;

import android.content.Context;
import android.widget.TextView;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.MoviesActivity;

import java.util.ArrayList;

/**
 * The movie screen's listener: genre list changes from CategoryGroupManager, genre taps, genre
 * long presses, and the carrier of movie card clicks and star changes.
 */
public final class CategorySelectListener implements LiveTvEvents, CategoryListener, CategoryLongClickListener {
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
        TextView hiddenButton = activity.hiddenGenresButton;
        if (hiddenButton != null) {
            if (hiddenCount > 0) {
                hiddenButton.setText("\ud83d\udc41\ufe0f (" + hiddenCount + ")");
                hiddenButton.setVisibility(0);
            } else {
                hiddenButton.setVisibility(8);
            }
        }
        ArrayList genres = activity.filteredGenres;
        if (activity.selectedGenre == null) {
            if (!genres.isEmpty()) {
                int index = 0;
                if (genres.size() > 1 && FavoritesStore.getInstance(activity).getFavorites("movie").isEmpty()) {
                    index = 1;
                }
                activity.genreAdapter.setSelectedPosition(index);
                onCategorySelected((CategoryItem) genres.get(index));
            }
        } else {
            // The highlight follows the selected genre after a move, sort or hide.
            activity.genreAdapter.selectedPosition = genres.indexOf(activity.selectedGenre);
            activity.genreAdapter.notifyDataSetChanged();
        }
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
