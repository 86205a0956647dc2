/*
 * Acts for SeriesActivity in two roles, chosen by the mode given at construction: row click
 * listener and DataCallback for its loads. onSuccess and onError each switch on mode and update
 * that load's progress, empty and list views. Any mode other than 1 to 3 falls to the gate branch.
 * An episode answer is applied only if its series id still matches the selected series. That path
 * ends in SeriesActivity.showSeason, the same call the season spinner's listener makes.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.ui.SeriesActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Series screen: mode 0 is the row click of the series list, modes 1 to 4 are loads: 1
 * categories, 2 the series of a category, 3 the seasons and episodes of a series, 4 the gate check
 * made on every resume.
 */
public final class SeriesLoadCallback implements DataCallback, View.OnClickListener {
    public final int mode;
    public final SeriesActivity activity;

    public SeriesLoadCallback(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.activity = seriesActivity;
    }

    /**
     * The row's position in seriesList picks the series from filteredSeries, which the list
     * adapter shows.
     */
    @Override
    public final void onClick(View view) {
        SeriesActivity activity = this.activity;
        int position = activity.seriesList.getChildAdapterPosition(view);
        if (position >= 0 && position < activity.filteredSeries.size()) {
            // The highlight and the selection use the same position.
            activity.listAdapter.setSelectedPosition(position);
            activity.selectSeries(activity.filteredSeries.get(position));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        SeriesActivity activity = this.activity;
        switch (this.mode) {
            case 1:
                activity.categoryProgress.setVisibility(View.GONE);
                // The loaded list goes through LoadCallback.withFavorites before the category
                // manager gets it. The error path passes null to the same call, so the screen
                // still gets a category list when loading fails.
                activity.categoryManager.setCategories(LoadCallback.withFavorites(activity, (List) result), true);
                return;
            case 2:
                activity.seriesProgress.setVisibility(View.GONE);
                // allSeries is cleared and refilled in place, so the list object itself is kept.
                activity.allSeries.clear();
                activity.allSeries.addAll((List) result);
                activity.sortSeries();
                // In list mode the first series is picked so the episodes panel matches the list.
                if (!activity.gridMode) {
                    if (!activity.filteredSeries.isEmpty()) {
                        activity.listAdapter.setSelectedPosition(0);
                        activity.selectSeries(activity.filteredSeries.get(0));
                    } else {
                        activity.clearEpisodes();
                    }
                }
                return;
            case 3:
                SeriesDetail detail = (SeriesDetail) result;
                // An answer for a series that is no longer selected is dropped.
                if (activity.selectedSeries == null || !activity.selectedSeries.getId().equals(detail.getSeriesId())) {
                    return;
                }
                activity.seriesDetail = detail;
                activity.episodesProgress.setVisibility(View.GONE);
                // The adapter gets the id of the answer that passed the check above.
                activity.episodesAdapter.seriesId = detail.getSeriesId();
                List<Integer> seasons = detail.getSeasons();
                ArrayList labels = new ArrayList();
                // The season holding the last watched episode opens first, else the first season.
                SharedPreferences resumePrefs = activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE);
                // The key is "last_watched_ep_" plus the series id, so each series has its own
                // entry. With no entry, lastEpisode is null and startIndex stays 0.
                String lastEpisode = resumePrefs.getString("last_watched_ep_" + detail.getSeriesId(), null);
                int startIndex = 0;
                // One pass builds a label for each season and searches that season's episodes for
                // the last watched id. If the id appears in more than one season, the last match
                // wins. Seasons [1, 2, 4] with the id in season 4 give labels Season 1, Season 2,
                // Season 4 and startIndex 2.
                for (int i = 0; i < seasons.size(); i++) {
                    labels.add("Season " + seasons.get(i));
                    if (lastEpisode != null) {
                        for (EpisodeItem episode : detail.getEpisodesForSeason(seasons.get(i))) {
                            if (lastEpisode.equals(episode.getId())) {
                                startIndex = i;
                            }
                        }
                    }
                }
                // The spinner gets a new adapter even when there are no seasons, so the previous
                // series' labels are removed.
                ArrayAdapter spinnerAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, labels);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.seasonSpinner.setAdapter(spinnerAdapter);
                // With no seasons, the episode list is emptied and the empty text is shown. Going
                // on would call seasons.get(0) on an empty list.
                if (seasons.isEmpty()) {
                    activity.episodes.clear();
                    activity.episodesAdapter.notifyDataSetChanged();
                    activity.episodesEmptyText.setVisibility(View.VISIBLE);
                    return;
                }
                activity.seasonSpinner.setSelection(startIndex);
                SeriesActivity.showSeason(activity, seasons.get(startIndex));
                return;
            default:
                // Only a JSONObject answer is applied; any other result is ignored.
                if (result instanceof JSONObject) {
                    LoadCallback.applyGate(activity, (JSONObject) result);
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        SeriesActivity activity = this.activity;
        switch (this.mode) {
            case 1:
                activity.categoryProgress.setVisibility(View.GONE);
                activity.categoryManager.setCategories(LoadCallback.withFavorites(activity, null), true);
                return;
            case 2:
                activity.seriesProgress.setVisibility(View.GONE);
                activity.seriesEmptyText.setVisibility(View.VISIBLE);
                // The count is reset so the previous category's count is not left showing.
                activity.seriesCountText.setText("(0)");
                if (!activity.gridMode) {
                    activity.clearEpisodes();
                }
                return;
            case 3:
                activity.episodesProgress.setVisibility(View.GONE);
                activity.episodesEmptyText.setVisibility(View.VISIBLE);
                activity.episodesSubtitle.setText(message);
                return;
            default:
                // A failed gate request keeps the screen open.
                return;
        }
    }
}
