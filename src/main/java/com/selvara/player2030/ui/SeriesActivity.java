/*
 * Runs a three-panel browser for series: categories, the series in the chosen category, and the
 * episodes of the chosen series. Text filters rebuild filteredCategories and filteredSeries from
 * the full lists, and the adapters display them. Picking a category fills the series lists, from
 * favorites or a PlaylistApi request. Picking a series clears the episode panel and requests its
 * detail, and showSeason fills episodes from seriesDetail. gridMode is stored in preferences and
 * decides which of the two series adapters is attached, and whether the episode panel is shown at
 * all.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.player.CategoryAdapter;
import app.player.CategoryGroupManager;
import app.player.EpisodeAdapter;
import app.player.StreamGridAdapter;
import app.player.FavoritesStore;
import app.player.StreamNameComparator;
import app.player.PlaylistApi;
import app.player.SelectionListener;
import app.player.SeriesClickListener;
import app.player.SeriesItemListener;
import app.player.SeriesListAdapter;
import app.player.SeriesLoadCallback;
import app.player.SeriesSearchWatcher;

public class SeriesActivity extends BaseActivity {

    /**
     * Key for the grid-or-list choice. onCreate reads it with a default of true, and
     * toggleViewMode writes it after each flip.
     */
    private static final String PREF_SERIES_VIEW_GRID = "series_view_grid";

    // Panel 1 - Categories
    public RecyclerView categoryList;
    public ProgressBar categoryProgress;
    public EditText categorySearch;
    public CategoryGroupManager categoryManager;
    public CategoryAdapter categoryAdapter;
    /**
     * The full category set; filterCategories always rebuilds the shown list from this one.
     */
    public final ArrayList<CategoryItem> allCategories = new ArrayList<>();
    /**
     * Backing list handed to the category adapter and the touch helper. It is cleared and refilled
     * in place, never reassigned.
     */
    public final ArrayList<CategoryItem> filteredCategories = new ArrayList<>();
    /**
     * Set by selectCategory; onResume reselects it when its id is "favorites" so the favorites
     * list is read again.
     */
    public CategoryItem selectedCategory = null;

    // Panel 2 - Series list/grid
    public LinearLayout seriesPanel;
    public TextView activeCategoryTitle;
    public TextView seriesCountText;
    public TextView quickToggleButton;
    public EditText seriesSearch;
    public ProgressBar seriesProgress;
    public TextView seriesEmptyText;
    public RecyclerView seriesList;
    public SeriesListAdapter listAdapter;
    public StreamGridAdapter gridAdapter;
    public final ArrayList<StreamItem> allSeries = new ArrayList<>();
    /**
     * Both the list adapter and the grid adapter are built over this one list. filterSeries,
     * sortSeries and selectCategory change it and then notify whichever adapter is attached.
     */
    public final ArrayList<StreamItem> filteredSeries = new ArrayList<>();
    /**
     * Set by selectSeries. applyViewMode auto-selects the first series only while this is still
     * null.
     */
    public StreamItem selectedSeries = null;

    // Panel 3 - Episodes
    public View episodesDivider;
    public LinearLayout episodesPanel;
    public TextView episodesSeriesName;
    public TextView episodesSubtitle;
    public Spinner seasonSpinner;
    public LinearLayout seasonTabsPanel;
    public ProgressBar episodesProgress;
    public TextView episodesEmptyText;
    public RecyclerView episodesList;
    public EpisodeAdapter episodesAdapter;
    /**
     * Backing list of episodesAdapter. showSeason replaces its contents, while selectSeries and
     * clearEpisodes empty it.
     */
    public final ArrayList<EpisodeItem> episodes = new ArrayList<>();
    /**
     * showSeason returns without changes while this is null.
     */
    public SeriesDetail seriesDetail = null;

    // Header buttons
    public ImageButton backButton;
    public View toggleViewButton;
    public ImageView toggleIcon;
    public TextView toggleText;
    public ImageButton sortButton;
    public TextView categoryCountText;

    public TextView reorderButton;
    public TextView hiddenButton;

    public boolean sortAscending = true;
    /**
     * Overwritten from preferences in onCreate before any view is laid out.
     */
    public boolean gridMode = true; // default: grid view

    /**
     * Only grid mode needs a rebuild, because the column count depends on orientation: landscape
     * gives 5 columns, anything else 3, matching applyViewMode. A linear layout in list mode has
     * no span, so it is left as it is.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridMode && seriesList != null) {
            int span = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;
            seriesList.setLayoutManager(new GridLayoutManager(this, span));
        }
    }

    /**
     * Binds the views first, then builds both series adapters, and only then calls applyViewMode,
     * which attaches one of them. Calling applyViewMode earlier would hit a null adapter. The
     * category request is issued last, once every list and listener exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        // Restore view preference (grid vs list)
        SharedPreferences prefs = getSharedPreferences("selvara_prefs", MODE_PRIVATE);
        // The same preferences file is written by toggleViewMode, so the last chosen mode survives
        // a restart.
        gridMode = prefs.getBoolean(PREF_SERIES_VIEW_GRID, true);

        backButton = findViewById(R.id.btnSeriesBack);
        toggleViewButton = findViewById(R.id.btnToggleSeriesView);
        toggleIcon = findViewById(R.id.ivToggleSeriesIcon);
        toggleText = findViewById(R.id.tvToggleSeriesText);
        sortButton = findViewById(R.id.btnSortSeries);
        categoryCountText = findViewById(R.id.tvCategoryTotalCount);

        reorderButton = findViewById(R.id.btnReorderSeries);
        hiddenButton = findViewById(R.id.btnHiddenSeriesQuick);
        // findViewById returns null when the layout has no such id, so these optional views are
        // guarded. Views used without a guard, such as backButton, sortButton and the search
        // fields, must exist in activity_series or onCreate throws.
        if (reorderButton != null) {
            reorderButton.setOnClickListener(new SeriesClickListener(this, 4));
        }
        if (hiddenButton != null) {
            hiddenButton.setOnClickListener(new SeriesClickListener(this, 5));
        }

        categorySearch = findViewById(R.id.etSearchCategories);
        categoryProgress = findViewById(R.id.pbCategoriesLoading);
        categoryList = findViewById(R.id.rvCategories);

        seriesPanel = findViewById(R.id.llPanelSeries);
        activeCategoryTitle = findViewById(R.id.tvActiveCategoryTitle);
        seriesCountText = findViewById(R.id.tvSeriesCount);
        quickToggleButton = findViewById(R.id.btnQuickToggleView);
        seriesSearch = findViewById(R.id.etSearchSeries);
        seriesProgress = findViewById(R.id.pbSeriesLoading);
        seriesEmptyText = findViewById(R.id.tvSeriesEmpty);
        seriesList = findViewById(R.id.rvSeriesList);

        episodesDivider = findViewById(R.id.dividerEpisodes);
        episodesPanel = findViewById(R.id.llPanelEpisodes);
        episodesSeriesName = findViewById(R.id.tvEpisodesSeriesName);
        episodesSubtitle = findViewById(R.id.tvEpisodesSubtitle);
        seasonSpinner = findViewById(R.id.spSeasons);
        seasonTabsPanel = findViewById(R.id.llPanel3SeasonTabs);
        episodesProgress = findViewById(R.id.pbEpisodesLoading);
        episodesEmptyText = findViewById(R.id.tvEpisodesEmpty);
        episodesList = findViewById(R.id.rvEpisodes);

        // Category list (single column)
        categoryManager = new CategoryGroupManager(this, "series", new SeriesItemListener(this, 0));
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(filteredCategories, new SeriesItemListener(this, 1));
        categoryAdapter.longClickListener = new SeriesItemListener(this, 2);
        categoryList.setAdapter(categoryAdapter);
        if (categoryManager != null) categoryManager.attachTouchHelper(categoryList, categoryAdapter, filteredCategories);

        // Series adapters (list and grid share the same underlying data)
        listAdapter = new SeriesListAdapter(filteredSeries, new SeriesLoadCallback(this, 0));
        // Only one of the two series adapters is attached at a time, but both are created here so
        // applyViewMode can switch without rebuilding them.
        listAdapter.reorderListener = new SeriesItemListener(this, 3);

        gridAdapter = new StreamGridAdapter(filteredSeries, new SeriesItemListener(this, 4),
                new SeriesItemListener(this, 5),
                1);
        gridAdapter.contextMenuListener = new SeriesItemListener(this, 6);

        // Episode list
        episodesList.setLayoutManager(new LinearLayoutManager(this));
        episodesAdapter = new EpisodeAdapter(episodes, new SeriesItemListener(this, 7));
        episodesList.setAdapter(episodesAdapter);

        // Back button
        backButton.setOnClickListener(new SeriesClickListener(this, 0));

        // View mode toggle (header button)
        if (toggleViewButton != null) {
            toggleViewButton.setOnClickListener(new SeriesClickListener(this, 1));
        }

        if (quickToggleButton != null) {
            quickToggleButton.setOnClickListener(new SeriesClickListener(this, 2));
        }

        // Category search
        categorySearch.addTextChangedListener(new SeriesSearchWatcher(this, 0));

        // Series search
        seriesSearch.addTextChangedListener(new SeriesSearchWatcher(this, 1));

        sortButton.setOnClickListener(new SeriesClickListener(this, 3));

        seasonSpinner.setOnItemSelectedListener(new SelectionListener(2, this));

        // Build initial layout for current orientation
        applyViewMode();

        // Load categories
        categoryProgress.setVisibility(View.VISIBLE);
        PlaylistApi.loadCategoryList(new SeriesLoadCallback(this, 1), "series");
    }

    /**
     * In grid mode, the series panel gets weight 0.76 and the episode panel is hidden. In list
     * mode, the panel drops to 0.34 and the episode panel and divider return. Width 0 with a
     * weight lets the parent LinearLayout share space by weight. The toggle icon and labels show
     * the mode the user would switch to, not the current one.
     */
    public final void applyViewMode() {

        if (gridMode) {
            // Grid mode: show grid in series panel, hide episodes panel, and expand series panel width.
            if (toggleIcon != null) toggleIcon.setImageResource(R.drawable.ic_view_list);
            if (toggleText != null) toggleText.setText(R.string.series_view_list);
            if (quickToggleButton != null) quickToggleButton.setText(R.string.series_toggle_to_list);
            if (episodesPanel != null) episodesPanel.setVisibility(View.GONE);
            if (episodesDivider != null) episodesDivider.setVisibility(View.GONE);
            if (seriesPanel != null) seriesPanel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.76f));

            // Example: portrait gives 3 columns and landscape gives 5, the same rule as
            // onConfigurationChanged.
            int columnCount = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;
            seriesList.setLayoutManager(new GridLayoutManager(this, columnCount));
            seriesList.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            // List mode: show episodes panel.
            if (toggleIcon != null) toggleIcon.setImageResource(R.drawable.ic_view_grid);
            if (toggleText != null) toggleText.setText(R.string.series_view_grid);
            if (quickToggleButton != null) quickToggleButton.setText(R.string.series_toggle_to_grid);
            if (episodesPanel != null) episodesPanel.setVisibility(View.VISIBLE);
            if (episodesDivider != null) episodesDivider.setVisibility(View.VISIBLE);
            if (seriesPanel != null) seriesPanel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.34f));

            seriesList.setLayoutManager(new LinearLayoutManager(this));
            seriesList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();

            // Auto-select first if available and nothing selected
            if (!filteredSeries.isEmpty() && selectedSeries == null) {
                listAdapter.setSelectedPosition(0);
                selectSeries(filteredSeries.get(0));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlaylistApi.checkGate(new SeriesLoadCallback(this, 4));
        // Reload favorites in case they changed in another activity
        if (selectedCategory != null && "favorites".equals(selectedCategory.getId())) {
            selectCategory(selectedCategory);
        }

        // Refresh episodes to sync watched status
        if (episodesAdapter != null) {
            episodesAdapter.notifyDataSetChanged();
        }
    }

    public final void filterCategories(String keyword) {
        filteredCategories.clear();
        // A null or blank keyword restores every category. Otherwise matching is a
        // case-insensitive substring test on the trimmed keyword. For example, " Drama " becomes
        // "drama" and matches "K-Drama". Categories with a null name are kept only when the
        // keyword is blank.
        if (keyword == null || keyword.trim().isEmpty()) {
            filteredCategories.addAll(allCategories);
        } else {
            String search = keyword.toLowerCase().trim();
            for (CategoryItem c : allCategories) {
                if (c.getName() != null && c.getName().toLowerCase().contains(search)) {
                    filteredCategories.add(c);
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();
        // The count shows the filtered size, so "(3)" after a search that left three categories.
        categoryCountText.setText("(" + filteredCategories.size() + ")");

    }

    /**
     * Same matching as filterCategories, on series names. The count shows the filtered size, the
     * empty text shows when nothing matches, and the attached adapter is notified.
     */
    public final void filterSeries(String keyword) {
        filteredSeries.clear();
        if (keyword == null || keyword.trim().isEmpty()) {
            filteredSeries.addAll(allSeries);
        } else {
            String search = keyword.toLowerCase().trim();
            for (StreamItem s : allSeries) {
                // As with categories, a series with a null name is dropped whenever a keyword is
                // active.
                if (s.getName() != null && s.getName().toLowerCase().contains(search)) {
                    filteredSeries.add(s);
                }
            }
        }
        seriesCountText.setText("(" + filteredSeries.size() + ")");
        seriesEmptyText.setVisibility(filteredSeries.isEmpty() ? View.VISIBLE : View.GONE);
        (gridMode ? gridAdapter : listAdapter).notifyDataSetChanged();
    }

    /**
     * Sorts allSeries by name in the sortAscending direction, then filters again so the shown
     * list follows the new order and the active search still applies.
     */
    public final void sortSeries() {
        Collections.sort(allSeries, new StreamNameComparator(this, 1));
        filterSeries(seriesSearch.getText().toString());
    }

    /**
     * A null category is ignored. Otherwise the series state is reset, then one of three paths is
     * taken: a name ending in "(0)" is treated as empty with no request; the "favorites" id is
     * read straight from FavoritesStore; any other id is requested from PlaylistApi.
     */
    public final void selectCategory(CategoryItem category) {
        if (category == null) {
            return;
        }
        selectedCategory = category;
        activeCategoryTitle.setText(category.getName());

        // Reset series state
        seriesProgress.setVisibility(View.VISIBLE);
        seriesEmptyText.setVisibility(View.GONE);
        allSeries.clear();
        filteredSeries.clear();
        (gridMode ? gridAdapter : listAdapter).notifyDataSetChanged();
        seriesCountText.setText("(0)");

        String catName = category.getName();
        // Trimming first makes "Anime (0) " count the same as "Anime (0)". Such a category shows
        // the empty text without any network call.
        if (catName != null && catName.trim().endsWith("(0)")) {
            seriesProgress.setVisibility(View.GONE);
            seriesEmptyText.setVisibility(View.VISIBLE);
            seriesCountText.setText("(0)");
            // Only list mode shows the episode panel, so only there does it need resetting.
            if (!gridMode) {
                clearEpisodes();
            }
            return;
        }

        if ("favorites".equals(category.getId())) {
            seriesProgress.setVisibility(View.GONE);
            // Favorites are read synchronously, so the progress bar is hidden at once and both
            // lists receive the same items.
            ArrayList<StreamItem> favs = FavoritesStore.getInstance(this).getFavorites("series");
            allSeries.addAll(favs);
            filteredSeries.addAll(favs);
            seriesCountText.setText("(" + filteredSeries.size() + ")");
            seriesEmptyText.setVisibility(filteredSeries.isEmpty() ? View.VISIBLE : View.GONE);
            if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
                // In list mode, the first favorite is selected so its episodes load, or the panel
                // is cleared when there are no favorites.
                if (!filteredSeries.isEmpty()) {
                    listAdapter.setSelectedPosition(0);
                    selectSeries(filteredSeries.get(0));
                } else clearEpisodes();
            }
            return;
        }

        // The result arrives through the callback with code 2; the progress bar set above stays
        // visible until then.
        PlaylistApi.loadStreams(new SeriesLoadCallback(this, 2), "series", category.getId());
    }

    /**
     * A null series is ignored. The episode list is emptied and notified before the detail
     * request, so rows from the previous series are not shown while it loads.
     */
    public final void selectSeries(StreamItem series) {
        if (series == null) return;
        selectedSeries = series;
        episodesSeriesName.setText(series.getName());
        episodesSubtitle.setText(R.string.series_loading_episodes);
        String seriesId = series.getId();
        // Reset episodes state
        episodesProgress.setVisibility(View.VISIBLE);
        episodesEmptyText.setVisibility(View.GONE);
        episodes.clear();
        episodesAdapter.notifyDataSetChanged();
        PlaylistApi.loadSeriesDetail(new SeriesLoadCallback(this, 3), seriesId);
    }

    /**
     * Replaces the episode list with one season, then scrolls to the first episode not yet
     * watched. Watched means a completed flag, or a saved position at least 85% of the saved
     * duration. For example, 2,700,000 ms of 3,000,000 gives 0.9 and counts as watched, while
     * 2,400,000 gives 0.8 and does not. If every episode is watched, targetIndex stays 0.
     */
    public static void showSeason(SeriesActivity activity, int seasonNumber) {
        if (activity.seriesDetail == null) return;
        List<EpisodeItem> seasonEpisodes = activity.seriesDetail.getEpisodesForSeason(seasonNumber);
        activity.episodes.clear();
        activity.episodes.addAll(seasonEpisodes);
        activity.episodesAdapter.notifyDataSetChanged();
        // The format receives the episode count first and the season number second.
        activity.episodesSubtitle.setText(activity.getString(R.string.series_episodes_in_season, seasonEpisodes.size(), seasonNumber));
        activity.episodesEmptyText.setVisibility(seasonEpisodes.isEmpty() ? View.VISIBLE : View.GONE);

        // Auto-scroll to first unwatched episode
        SharedPreferences resumePrefs = activity.getSharedPreferences("selvara_resume_prefs", MODE_PRIVATE);
        int targetIndex = 0;
        for (int i = 0; i < seasonEpisodes.size(); i++) {
            EpisodeItem episode = seasonEpisodes.get(i);
            // Per-episode resume data lives under "pos_id_" plus the episode id, with "_completed"
            // and "_dur" suffixes for the flag and duration.
            String posKey = "pos_id_" + episode.getId();
            boolean isCompleted = resumePrefs.getBoolean(posKey + "_completed", false);
            long posMs = resumePrefs.getLong(posKey, 0);
            long durMs = resumePrefs.getLong(posKey + "_dur", 0);
            // The durMs > 0 test means an episode with no saved duration counts as unwatched
            // unless it is flagged completed. The float cast keeps the ratio from being truncated
            // to 0.
            boolean isWatched = isCompleted || (durMs > 0 && (posMs / (float)durMs) >= 0.85f);
            if (!isWatched) {
                targetIndex = i;
                break;
            }
        }
        // No scroll is needed when the target is the first row, since the list already starts
        // there.
        if (targetIndex > 0 && activity.episodesList != null) {
            activity.episodesList.scrollToPosition(targetIndex);
        }
    }

    /**
     * Returns the episode panel to its prompt state: no episodes, empty text shown, no season
     * spinner entries and no season tabs.
     */
    public final void clearEpisodes() {
        episodesSeriesName.setText(R.string.series_select_prompt);
        episodesSubtitle.setText("");
        episodes.clear();
        episodesAdapter.notifyDataSetChanged();
        episodesEmptyText.setVisibility(View.VISIBLE);
        seasonSpinner.setAdapter(null);
        if (seasonTabsPanel != null) seasonTabsPanel.removeAllViews();
    }

    /**
     * A null stream is ignored. The detail screen is told the type is "series", along with the
     * stream's title, id and icon URL.
     */
    public final void openDetail(StreamItem stream) {
        if (stream == null) return;
        Intent intent = new Intent(this, VodDetailActivity.class);
        intent.putExtra("stream_title", stream.getName());
        intent.putExtra("stream_id", stream.getId());
        intent.putExtra("stream_type", "series");
        intent.putExtra("stream_icon", stream.getIconUrl());
        startActivity(intent);
    }

    /**
     * The new mode is saved before the layout is rebuilt. apply writes the preference in the
     * background, so the UI does not wait for it.
     */
    public final void toggleViewMode() {
        gridMode = !gridMode;
        SharedPreferences prefs = getSharedPreferences("selvara_prefs", MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_SERIES_VIEW_GRID, gridMode).apply();
        applyViewMode();
        Toast.makeText(this,
                getString(gridMode ? R.string.series_switched_to_grid
                        : R.string.series_switched_to_list),
                Toast.LENGTH_SHORT).show();
    }
}
