package com.selvara.player2030.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.CategoryDragCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Category groups of the movie genres (the series screen and Live TV use the same manager): sort, move, hide, unhide, reset, drag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class CategoryGroupManagerTest {
    /**
     * Rebuilt for each test by openLoaded.
     */
    private MoviesActivity movies;

    @Before
    public void openLoaded() {
        BrowseSupport.signIn();
        movies = open();
    }

    private static MoviesActivity open() {
        MoviesActivity screen = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        // Waits for at least one shown movie before any genre action.
        StandIns.idleUntil(() -> screen.filteredMovies.size() > 0, BrowseSupport.WAIT);
        return screen;
    }

    private static List<String> ids(List<CategoryItem> genres) {
        List<String> ids = new ArrayList<>();
        for (CategoryItem genre : genres) {
            ids.add(genre.getId());
        }
        return ids;
    }

    private static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private void actions(int row, int button) {
        // A long press opens the row's action dialog; press then clicks a button in it as the
        // latest dialog.
        BrowseSupport.row(movies.genreList, row).performLongClick();
        press(button);
    }

    private String prefs(String key) {
        // String.valueOf turns whichever type is stored into text; a missing key reads as "null".
        return String.valueOf(movies.getSharedPreferences("selvara_player_prefs", 0).getAll().get(key));
    }

    @Test
    public void sortDialogOrdersTheGenresAfterFavouritesAndTheNextVisitKeepsTheOrder() {
        movies.reorderGenresButton.performClick();
        press(R.id.btnSortZA);
        assertEquals(movies.getString(R.string.group_sorted_za), ShadowToast.getTextOfLatestToast());
        // Z-A puts Drama (11) before Action (10), while favorites stays first.
        assertEquals(List.of("favorites", "11", "10"), ids(movies.filteredGenres));
        // Index 2 is where Action ended up, so the selection is expected to follow the moved genre
        // rather than stay at index 1.
        assertEquals(2, movies.genreAdapter.selectedPosition);
        // Only the real genre ids are saved; favorites is not part of the stored order.
        assertEquals("[\"11\",\"10\"]", prefs("custom_cat_order_movie"));

        MoviesActivity again = open();
        // The new screen reads the saved order and activates Drama, now the first genre after
        // favorites.
        assertEquals(List.of("favorites", "11", "10"), ids(again.filteredGenres));
        assertEquals("Drama", again.activeGenreTitle.getText().toString());
    }

    @Test
    public void actionsMoveAGenreToTheTopButNeverAboveFavouritesHideItAndTheHiddenDialogUnhidesOne() {
        // Row 2 is Drama; moving it to the top places it just below favorites.
        actions(2, R.id.btnActionMoveTop);
        assertEquals("Drama moved to the top", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("favorites", "11", "10"), ids(movies.filteredGenres));
        // Row 1 is now Drama, directly below favorites, so Move Up leaves the order unchanged.
        actions(1, R.id.btnActionMoveUp);
        assertEquals(List.of("favorites", "11", "10"), ids(movies.filteredGenres));

        // Row 2 is now Action (10), which is hidden and recorded under the hidden key.
        actions(2, R.id.btnActionHide);
        assertEquals(List.of("favorites", "11"), ids(movies.filteredGenres));
        assertEquals("[10]", prefs("hidden_cat_ids_movie"));
        // The hidden-groups button shows the count, here 1.
        assertEquals("\ud83d\udc41\ufe0f (1)", movies.hiddenGenresButton.getText().toString());

        movies.hiddenGenresButton.performClick();
        Dialog hidden = ShadowDialog.getLatestDialog();
        assertEquals("Hidden groups (1)", ((TextView) hidden.findViewById(R.id.tvHiddenTitle)).getText().toString());
        // Clicking the only hidden row unhides it and closes the dialog.
        BrowseSupport.row(hidden.findViewById(R.id.rvHiddenGroupsList), 0).performClick();
        assertEquals("Action is visible again", ShadowToast.getTextOfLatestToast());
        assertFalse(hidden.isShowing());
        assertEquals(List.of("favorites", "11", "10"), ids(movies.filteredGenres));
        // With nothing hidden, the button is removed.
        assertEquals(View.GONE, movies.hiddenGenresButton.getVisibility());

        movies.reorderGenresButton.performClick();
        press(R.id.btnResetOrderAll);
        // Reset restores the server order, 10 then 11.
        assertEquals(List.of("favorites", "10", "11"), ids(movies.filteredGenres));
        assertEquals(movies.getString(R.string.group_reset_success), ShadowToast.getTextOfLatestToast());
        movies.hiddenGenresButton.performClick();
        // With no hidden groups, the button only shows a toast.
        assertEquals(movies.getString(R.string.group_no_hidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggingMovesAGenreAndSavesTheOrderButNeverMovesFavourites() {
        // Built over the screen's own manager, list and adapter, so moves change what the screen
        // shows and saves.
        CategoryDragCallback drag = new CategoryDragCallback(movies.categoryManager, movies.filteredGenres, movies.genreAdapter);
        RecyclerView list = movies.genreList;
        // Waits until row 2 is laid out, so view holders exist for all three positions.
        BrowseSupport.row(list, 2);
        RecyclerView.ViewHolder favourites = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder action = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder drama = list.findViewHolderForAdapterPosition(2);
        // Favorites gets no drag directions, so it cannot be picked up.
        assertEquals(0, drag.getDragDirs(list, favourites));
        // Dropping onto favorites is refused.
        assertFalse(drag.onMove(list, drama, favourites));
        // Dropping Drama onto Action is accepted and swaps them.
        assertTrue(drag.onMove(list, drama, action));
        assertEquals(List.of("favorites", "11", "10"), ids(movies.filteredGenres));
        assertEquals(2, movies.genreAdapter.selectedPosition);
        // The dragged order is saved in the same form as a sorted one.
        assertEquals("[\"11\",\"10\"]", prefs("custom_cat_order_movie"));
    }
}
