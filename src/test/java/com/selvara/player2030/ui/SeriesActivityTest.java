/*
 * Tests SeriesActivity in its default grid mode and in list mode, where an episodes panel shows
 * the selected series' seasons. open signs in, builds the activity, waits for the first category's
 * single series and checks that the gate is refused. Resume data lives in the
 * "selvara_resume_prefs" shared preferences. The list-mode test seeds them before opening and
 * reads them back after playing: last_watched_ep_<series id> holds the last episode, and the
 * pos_id_<episode id> entries hold progress.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Series with the demo account on the content stand-in: categories and series in grid and list mode, seasons, episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SeriesActivityTest {

    @Before
    public void signIn() {
        BrowseSupport.signIn();
    }

    /**
     * Every test starts here with Comedy selected and Office Hours as its only series.
     */
    private static SeriesActivity open() {
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        StandIns.idleUntil(() -> series.filteredSeries.size() == 1, BrowseSupport.WAIT);
        BrowseSupport.assertGateRefused(series);
        return series;
    }

    private static String title(SeriesActivity series, int index) {
        return series.filteredSeries.get(index).getName();
    }

    /**
     * Reads an episode row's watched mark: a play sign for the last watched episode, a tick for
     * one marked watched, empty otherwise.
     */
    private static String mark(SeriesActivity series, int row) {
        return ((TextView) BrowseSupport.row(series.episodesList, row).findViewById(R.id.tvEpisodeWatched)).getText().toString();
    }

    @Test
    public void gridShowsTheCategoriesSeriesSearchesAndACardOpensTheSeriesDetail() {
        SeriesActivity series = open();
        assertEquals("(3)", series.categoryCountText.getText().toString());
        assertEquals("Comedy", series.activeCategoryTitle.getText().toString());
        assertEquals("Office Hours", title(series, 0));
        assertEquals(View.GONE, series.episodesPanel.getVisibility());

        // Category and series searches filter at once and ignore case. A series search with no
        // match sets the count to "(0)" and shows the empty text.
        series.categorySearch.setText("DOC");
        assertEquals("(1)", series.categoryCountText.getText().toString());
        series.categorySearch.setText("");
        series.seriesSearch.setText("water");
        assertEquals("(0)", series.seriesCountText.getText().toString());
        assertEquals(View.VISIBLE, series.seriesEmptyText.getVisibility());
        series.seriesSearch.setText("");

        // In grid mode a series card opens VodDetailActivity for series 201, and the episodes
        // panel stays hidden.
        BrowseSupport.row(series.seriesList, 0).performClick();
        Intent detail = BrowseSupport.nextStarted(series);
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("stream_id"));
        assertEquals("series", detail.getStringExtra("stream_type"));
    }

    @Test
    public void starsFillTheFavouritesCategoryWhichSortsBothWays() {
        SeriesActivity series = open();
        // Starring Office Hours, then Deep Water from category row 2, fills the favourites
        // category at row 0 with both series.
        BrowseSupport.row(series.seriesList, 0).findViewById(R.id.tvStreamFavorite).performClick();
        BrowseSupport.row(series.categoryList, 2).performClick();
        StandIns.idleUntil(() -> series.filteredSeries.size() == 1 && "Deep Water".equals(title(series, 0)), BrowseSupport.WAIT);
        BrowseSupport.row(series.seriesList, 0).findViewById(R.id.tvStreamFavorite).performClick();

        BrowseSupport.row(series.categoryList, 0).performClick();
        assertEquals(2, series.filteredSeries.size());
        // The first sort click gives Z to A, so Office Hours leads. The second click turns back to
        // A to Z, with Deep Water first.
        series.sortButton.performClick();
        assertEquals("Sorted: Z to A", ShadowToast.getTextOfLatestToast());
        assertEquals("Office Hours", title(series, 0));
        series.sortButton.performClick();
        assertEquals("Deep Water", title(series, 0));

        // Removing the star from the top row, Deep Water, while favourites is shown drops it at
        // once.
        BrowseSupport.row(series.seriesList, 0).findViewById(R.id.tvStreamFavorite).performClick();
        assertEquals(1, series.filteredSeries.size());
        assertEquals("Office Hours", title(series, 0));
    }

    @Test
    public void listModeOpensTheLastWatchedSeasonMarksWatchedEpisodesAndPlaysOne() {
        // Seeded before open so the activity reads them on load. 2021 is recorded as the last
        // watched episode, 2011 as completed, and 2012 at 900 of a 1000 duration.
        SharedPreferences resume = RuntimeEnvironment.getApplication().getSharedPreferences("selvara_resume_prefs", 0);
        resume.edit().putString("last_watched_ep_201", "2021").putBoolean("pos_id_2011_completed", true)
                .putLong("pos_id_2012", 900).putLong("pos_id_2012_dur", 1000).commit();
        SeriesActivity series = open();
        // List view shows the episodes panel and opens on the last watched episode's season. The
        // spinner sits at position 1, season 2, with two episodes, and the first row is marked
        // with the play sign.
        series.toggleViewButton.performClick();
        assertEquals("Switched to list view", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, series.episodesPanel.getVisibility());
        StandIns.idleUntil(() -> series.episodes.size() == 2, BrowseSupport.WAIT);
        assertEquals(1, series.seasonSpinner.getSelectedItemPosition());
        assertEquals("2 episodes in season 2", series.episodesSubtitle.getText().toString());
        assertEquals("\u25b6", mark(series, 0));

        // Season 1 has three episodes. 2011 is ticked as completed, 2012 is ticked at 900 of 1000,
        // and 2013 is left unmarked.
        series.seasonSpinner.setSelection(0);
        StandIns.idleUntil(() -> series.episodes.size() == 3, BrowseSupport.WAIT);
        assertEquals("\u2713", mark(series, 0));
        assertEquals("\u2713", mark(series, 1));
        assertEquals("", mark(series, 2));

        // Playing row 2 hands the player the whole season, three episodes, with index 2. It also
        // stores 2013 as series 201's last watched episode.
        BrowseSupport.row(series.episodesList, 2).performClick();
        Intent play = BrowseSupport.nextStarted(series);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(BrowseSupport.host() + "/series/demo/demo123/2013.wav", play.getStringExtra("stream_url"));
        assertEquals("201", play.getStringExtra("series_id"));
        assertEquals(2, play.getIntExtra("episode_index", -1));
        assertEquals(3, ((ArrayList<?>) play.getSerializableExtra("episode_list")).size());
        assertEquals("2013", resume.getString("last_watched_ep_201", null));

        // Category row 2 holds Deep Water, and the episodes panel follows the newly selected
        // series. No last-watched entry is seeded for it, and it opens on season 1.
        BrowseSupport.row(series.categoryList, 2).performClick();
        StandIns.idleUntil(() -> "Deep Water".equals(series.episodesSeriesName.getText().toString()) && series.episodes.size() == 2, BrowseSupport.WAIT);
        assertEquals("2 episodes in season 1", series.episodesSubtitle.getText().toString());
    }
}
