/*
 * Exercises the favourites singleton through one add-and-remove round trip of a movie, checking
 * the stored preference string and the item read back from it.
 */
package com.selvara.player2030.entry;

import com.selvara.player2030.data.models.StreamItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.player.FavoritesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites: one list per type, kept in the preferences so they come back whole after a restart. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    @Test
    public void toggleAddsAndRemovesPerTypeAndTheListIsRebuiltFromThePreferences() {
        FavoritesStore store = FavoritesStore.getInstance(RuntimeEnvironment.getApplication());
        StreamItem movie = new StreamItem("7", "7", "Night Train", "movie", "http://img.example/7.png",
                "http://127.0.0.1:1/movie/demo/demo123/7.mp4", "10");
        // toggle returns true when it adds; id 7 is no favourite under live, since each type keeps
        // its own list.
        assertTrue(store.toggle("movie", movie));
        assertTrue(store.isFavorite("movie", movie));
        assertFalse(store.isFavorite("live", "7"));

        // The movie list is stored under fav_movie in its own preference file, and reading it back
        // keeps the name, stream URL, icon and category.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("selvara_favorites", 0).getString("fav_movie", "");
        assertTrue(saved.contains("Night Train"));
        StreamItem back = store.getFavorites("movie").get(0);
        assertEquals("Night Train", back.getName());
        assertEquals(movie.getStreamUrl(), back.getStreamUrl());
        assertEquals(movie.getIconUrl(), back.getIconUrl());
        assertEquals("10", back.getCategoryId());

        // A second toggle removes the movie and returns false.
        assertFalse(store.toggle("movie", movie));
        assertTrue(store.getFavorites("movie").isEmpty());
    }
}
