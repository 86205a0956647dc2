/*
 * Tests MoviesActivity after a shared setup. The setup signs in, builds the activity, waits for
 * the first genre's two movies and checks BrowseSupport.assertGateRefused. The tests then act
 * through the activity's public views and lists: the genre and movie search fields, the sort
 * button, genre rows, movie cards and each card's star. Together they cover loading, filtering,
 * sorting, opening details, and the favourites genre that the star fills and empties.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.view.View;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Movies with the demo account on the content stand-in: genres, movies, search, sort, favourites, details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MoviesActivityTest {
    /**
     * Set by openLoaded before every test, already showing Action's movies.
     */
    private MoviesActivity movies;

    @Before
    public void openLoaded() {
        BrowseSupport.signIn();
        movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        StandIns.idleUntil(() -> movies.filteredMovies.size() == 2, BrowseSupport.WAIT);
        BrowseSupport.assertGateRefused(movies);
    }

    private String movie(int index) {
        return movies.filteredMovies.get(index).getName();
    }

    @Test
    public void genresAndMoviesLoadSearchSortAndACardOpensItsDetails() {
        assertEquals("(3)", movies.categoryCountText.getText().toString());
        // The favourites entry sits at index 0 of filteredGenres, so Action, the genre active at
        // start, follows it, and genre row 2 is Drama.
        assertEquals("\u2b50 Favorites", movies.filteredGenres.get(0).getName());
        assertEquals("Action", movies.activeGenreTitle.getText().toString());
        assertEquals("(2 items)", movies.movieCountText.getText().toString());
        assertEquals("Night Shift", movie(0));

        // One click sorts Z to A, moving The Long Road ahead of Night Shift. The search fields
        // filter at once, ignore case and, as " dra" shows, ignore leading spaces.
        movies.sortButton.performClick();
        assertEquals("Sorted: Z to A", ShadowToast.getTextOfLatestToast());
        assertEquals("The Long Road", movie(0));
        movies.movieSearchField.setText("NIGHT");
        assertEquals("(1 items)", movies.movieCountText.getText().toString());
        movies.movieSearchField.setText("");
        movies.genreSearchField.setText(" dra");
        assertEquals(1, movies.filteredGenres.size());
        movies.genreSearchField.setText("");

        // Genre row 2 is Drama. Its single movie, Quiet Harbour, opens VodDetailActivity with its
        // id, its type and a playable URL already built.
        BrowseSupport.row(movies.genreList, 2).performClick();
        StandIns.idleUntil(() -> movies.filteredMovies.size() == 1, BrowseSupport.WAIT);
        assertEquals("Drama", movies.activeGenreTitle.getText().toString());
        BrowseSupport.row(movies.movieGrid, 0).performClick();
        Intent detail = BrowseSupport.nextStarted(movies);
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Quiet Harbour", detail.getStringExtra("stream_title"));
        assertEquals("102", detail.getStringExtra("stream_id"));
        assertEquals("movie", detail.getStringExtra("stream_type"));
        assertEquals(BrowseSupport.host() + "/movie/demo/demo123/102.wav", detail.getStringExtra("stream_url"));
    }

    @Test
    public void theStarAddsToTheFavouritesGenreAndRemovesFromIt() {
        // The star on row 1, The Long Road in the sorted order, adds it to favourites. Selecting
        // genre row 0 then shows only that movie, with a filled star.
        BrowseSupport.row(movies.movieGrid, 1).findViewById(R.id.tvStreamFavorite).performClick();
        BrowseSupport.row(movies.genreList, 0).performClick();
        assertEquals(1, movies.filteredMovies.size());
        assertEquals("The Long Road", movie(0));
        assertEquals("\u2605", ((android.widget.TextView) BrowseSupport.row(movies.movieGrid, 0).findViewById(R.id.tvStreamFavorite)).getText().toString());

        // Removing the star while the favourites genre is shown drops the row at once, leaving "(0
        // items)" and the empty text.
        BrowseSupport.row(movies.movieGrid, 0).findViewById(R.id.tvStreamFavorite).performClick();
        assertEquals(0, movies.filteredMovies.size());
        assertEquals("(0 items)", movies.movieCountText.getText().toString());
        assertEquals(View.VISIBLE, movies.emptyText.getVisibility());
    }
}
