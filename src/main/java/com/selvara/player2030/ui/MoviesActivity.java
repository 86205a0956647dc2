/*
 * Runs a two-pane movie browser: a searchable genre list on one side and a grid of the chosen
 * genre's movies on the other. onCreate wires the views, adapters and listeners, then asks
 * PlaylistApi for the "movie" category list. Both panes show in-place filtered copies
 * (filteredGenres, filteredMovies) of full lists (allGenres, allMovies). loadMovies refills
 * allMovies from the local favorites store or from PlaylistApi. sortMovies and filterMovies then
 * rebuild the visible grid, its item count and the empty message from allMovies and the current
 * search text.
 */
package com.selvara.player2030.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.Collections;

import app.player.CategoryAdapter;
import app.player.CategoryGroupManager;
import app.player.CategorySelectListener;
import app.player.StreamGridAdapter;
import app.player.FavoritesStore;
import app.player.LoadCallback;
import app.player.StreamNameComparator;
import app.player.PlaylistApi;
import app.player.MovieSearchWatcher;
import app.player.ToolbarClickListener;

/**
 * MoviesActivity — Dual-pane VOD browser.
 */
public class MoviesActivity extends BaseActivity {

    public ImageButton backButton, sortButton;
    public TextView categoryCountText;
    public TextView reorderGenresButton;
    public TextView hiddenGenresButton;
    public RecyclerView genreList;
    public CategoryAdapter genreAdapter;
    public EditText genreSearchField;
    public ProgressBar genreProgress;
    public TextView activeGenreTitle;
    public TextView movieCountText;
    public RecyclerView movieGrid;
    public EditText movieSearchField;
    public ProgressBar movieProgress;
    public TextView emptyText;
    public StreamGridAdapter movieAdapter;
    public CategoryGroupManager categoryManager;

    /**
     * Every genre from the last load; filteredGenres is the subset on screen. The genre adapter
     * and the touch helper both hold filteredGenres itself, so filtering must clear and refill
     * that same final list and then notify, never swap in a new list.
     */
    public final ArrayList<CategoryItem> allGenres = new ArrayList<>();
    public final ArrayList<CategoryItem> filteredGenres = new ArrayList<>();
    /**
     * Read by loadMovies for the "(0)" shortcut and by onResume to tell whether the favorites view
     * is open; null until a genre is chosen.
     */
    public CategoryItem selectedGenre = null;

    /**
     * Full result of the current genre load. filteredMovies is what the grid adapter displays and
     * the count text reports, so it is refilled in place by filterMovies.
     */
    public final ArrayList<StreamItem> allMovies = new ArrayList<>();
    public final ArrayList<StreamItem> filteredMovies = new ArrayList<>();

    public boolean sortAscending = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);

        backButton = findViewById(R.id.btnMoviesBack);
        sortButton = findViewById(R.id.btnSortMovies);
        categoryCountText = findViewById(R.id.tvCategoryTotalCount);
        reorderGenresButton = findViewById(R.id.btnReorderGenres);
        // Both toolbar buttons are optional in the layout; each gets its own ToolbarClickListener
        // tag (2 and 3), beside 0 for back and 1 for sort further down.
        if (reorderGenresButton != null) {
            reorderGenresButton.setOnClickListener(new ToolbarClickListener(this, 2));
        }
        hiddenGenresButton = findViewById(R.id.btnHiddenGenresQuick);
        if (hiddenGenresButton != null) {
            hiddenGenresButton.setOnClickListener(new ToolbarClickListener(this, 3));
        }
        genreSearchField = findViewById(R.id.etSearchGenres);
        genreProgress = findViewById(R.id.pbGenresLoading);
        genreList = findViewById(R.id.rvMovieGenres);
        activeGenreTitle = findViewById(R.id.tvActiveGenreTitle);
        movieCountText = findViewById(R.id.tvMovieCount);
        movieSearchField = findViewById(R.id.etSearchMovies);
        movieProgress = findViewById(R.id.pbMoviesLoading);
        emptyText = findViewById(R.id.tvMoviesEmpty);
        movieGrid = findViewById(R.id.rvMovieGrid);

        // Genre list
        categoryManager = new CategoryGroupManager(this, "movie", new CategorySelectListener(this));

        genreAdapter = new CategoryAdapter(filteredGenres, new CategorySelectListener(this));
        genreAdapter.longClickListener = new CategorySelectListener(this);
        genreList.setLayoutManager(new LinearLayoutManager(this));
        genreList.setAdapter(genreAdapter);
        if (categoryManager != null) {
            // The touch helper receives the same filteredGenres list the adapter renders, so both
            // act on one list.
            categoryManager.attachTouchHelper(genreList, genreAdapter, filteredGenres);
        }

        // Movie grid — responsive span count
        int span = 3;
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            span = 5;
        }

        movieAdapter = new StreamGridAdapter(filteredMovies, new CategorySelectListener(this), null, 0);
        movieAdapter.owner = new CategorySelectListener(this);
        movieGrid.setLayoutManager(new GridLayoutManager(this, span));
        movieGrid.setAdapter(movieAdapter);

        backButton.setOnClickListener(new ToolbarClickListener(this, 0));

        sortButton.setOnClickListener(new ToolbarClickListener(this, 1));

        // The tag selects the target list: 0 for the genre search field and 1 for the movie search
        // field.
        genreSearchField.addTextChangedListener(new MovieSearchWatcher(this, 0));

        movieSearchField.addTextChangedListener(new MovieSearchWatcher(this, 1));

        // Load genres
        genreProgress.setVisibility(View.VISIBLE);
        PlaylistApi.loadCategoryList(new LoadCallback(this, 0), "movie");
    }

    /**
     * Rebuilds filteredGenres from allGenres. A null or blank query restores every genre.
     * Otherwise the query is trimmed and lower-cased and matched as a substring, so "  DRAMA "
     * keeps "Action Drama".
     */
    public final void filterGenres(String query) {
        filteredGenres.clear();
        if (query == null || query.trim().isEmpty()) {
            filteredGenres.addAll(allGenres);
        } else {
            String q = query.trim().toLowerCase();
            for (CategoryItem g : allGenres) {
                if (g.getName().toLowerCase().contains(q)) filteredGenres.add(g);
            }
        }
        genreAdapter.notifyDataSetChanged();
    }

    /**
     * Same matching as filterGenres, applied to allMovies. It also rewrites the count text from
     * the filtered size, so 2 hits give "(2 items)", and shows the empty message only when nothing
     * matches.
     */
    public final void filterMovies(String query) {
        filteredMovies.clear();
        if (query == null || query.trim().isEmpty()) {
            filteredMovies.addAll(allMovies);
        } else {
            String q = query.trim().toLowerCase();
            for (StreamItem s : allMovies) {
                if (s.getName().toLowerCase().contains(q)) filteredMovies.add(s);
            }
        }
        movieCountText.setText("(" + filteredMovies.size() + " items)");
        movieAdapter.notifyDataSetChanged();
        emptyText.setVisibility(filteredMovies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties both movie lists and refreshes the grid first, so no movies from the previous genre
     * stay visible while the new ones load.
     */
    public final void loadMovies(String categoryId) {
        movieProgress.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        allMovies.clear();
        filteredMovies.clear();
        movieAdapter.notifyDataSetChanged();

        // A selected genre whose trimmed name ends in "(0)", such as "Kids (0)", is shown as empty
        // right away, with no network request.
        if (selectedGenre != null && selectedGenre.getName() != null && selectedGenre.getName().trim().endsWith("(0)")) {
            movieProgress.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            movieCountText.setText("(0 items)");
            return;
        }

        // Favorites come from the local FavoritesStore, not the network. A non-empty result goes
        // through sortMovies, which ends in filterMovies, so the count, the grid and the empty
        // message are all updated there.
        if ("favorites".equals(categoryId)) {
            movieProgress.setVisibility(View.GONE);
            allMovies.clear();
            filteredMovies.clear();
            ArrayList<StreamItem> favorites = FavoritesStore.getInstance(this)
                    .getFavorites("movie");
            if (!favorites.isEmpty()) {
                allMovies.addAll(favorites);
                sortMovies();
            } else {
                movieAdapter.notifyDataSetChanged();
                emptyText.setVisibility(View.VISIBLE);
                movieCountText.setText("(0 items)");
            }
            return;
        }

        // Any other id is fetched remotely; the result comes back through LoadCallback tag 1.
        PlaylistApi.loadStreams(new LoadCallback(this, 1), "movie", categoryId);
    }

    /**
     * Sorts the full list first and then applies the current movie search text. This way a sort
     * done during a search keeps the same filter.
     */
    public final void sortMovies() {
        Collections.sort(allMovies, new StreamNameComparator(this, 0));
        filterMovies(movieSearchField.getText().toString());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (movieAdapter != null) movieAdapter.notifyDataSetChanged();
        // Favorites may change in another screen, so the favorites view is reloaded each time the
        // activity comes back to the front.
        PlaylistApi.checkGate(new LoadCallback(this, 2));
        // Refresh if currently viewing favorites
        if (selectedGenre != null && "favorites".equals(selectedGenre.getId())) {
            loadMovies("favorites");
        }
    }
}
