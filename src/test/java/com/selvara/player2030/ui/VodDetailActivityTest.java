/*
 * Opens VodDetailActivity the way the browsing screens do, with stream_type, stream_id and
 * stream_title extras, and waits until loadingBar is gone before asserting. The movie test passes
 * an empty title, so the title shown comes from the loaded details. That test then plays the
 * movie, opens the trailer and toggles the favourite twice. The series test checks one episode
 * list spanning both seasons and plays an episode with the full list.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.EpisodeItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.player.FavoritesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The detail screen of a movie and of a series, opened with the extras the browsing screens give it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VodDetailActivityTest {

    @Before
    public void signIn() {
        BrowseSupport.signIn();
    }

    private static VodDetailActivity open(String type, String id, String title) {
        Intent intent = new Intent().putExtra("stream_type", type).putExtra("stream_id", id).putExtra("stream_title", title);
        VodDetailActivity detail = Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();
        // loadingBar turning GONE marks the details load as finished. Every field read below
        // depends on that load.
        StandIns.idleUntil(() -> detail.loadingBar.getVisibility() == View.GONE, BrowseSupport.WAIT);
        return detail;
    }

    @Test
    public void movieShowsItsDetailsPlaysOpensTheTrailerAndTogglesTheFavourite() {
        VodDetailActivity detail = open("movie", "101", "");
        assertEquals("The Long Road", detail.titleView.getText().toString());
        // The meta line joins year, genres and rating with three spaces. Only its start is
        // checked.
        assertTrue(detail.metaView.getText().toString().startsWith("2021   Action, Adventure   \u2605 7.4   "));
        assertEquals("Fecha: 2021-05-14", detail.dateView.getText().toString());
        assertEquals("A courier crosses the desert with a package nobody may open.", detail.plotView.getText().toString());
        assertEquals(View.VISIBLE, detail.castSection.getVisibility());
        assertEquals(3, detail.castAdapter.getItemCount());

        // Play Now starts PlayerActivity with the loaded title and a URL built from the host, the
        // type and id 101.
        detail.playNowButton.performClick();
        Intent play = BrowseSupport.nextStarted(detail);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(BrowseSupport.host() + "/movie/demo/demo123/101.wav", play.getStringExtra("stream_url"));
        assertEquals("The Long Road", play.getStringExtra("stream_title"));
        assertEquals("101", play.getStringExtra("stream_id"));

        // The trailer opens as an ACTION_VIEW intent on a YouTube watch URL, leaving the choice of
        // app to the system.
        detail.trailerButton.performClick();
        Intent trailer = BrowseSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("https://www.youtube.com/watch?v=stubTrailer1", trailer.getDataString());

        // Each click flips movie 101 in FavoritesStore and shows a + or - toast, so two clicks
        // leave it not a favourite.
        detail.favoriteButton.performClick();
        assertEquals("Favorites +", ShadowToast.getTextOfLatestToast());
        assertTrue(FavoritesStore.getInstance(detail).isFavorite("movie", "101"));
        detail.favoriteButton.performClick();
        assertEquals("Favorites -", ShadowToast.getTextOfLatestToast());
        assertFalse(FavoritesStore.getInstance(detail).isFavorite("movie", "101"));
    }

    @Test
    public void seriesListsEveryEpisodeItsPlayButtonLeadsThereAndAnEpisodePlaysWithTheList() {
        VodDetailActivity detail = open("series", "201", "Office Hours");
        assertEquals("Ver episodios", detail.playButtonText.getText().toString());
        assertTrue(detail.metaView.getText().toString().endsWith("2 Temporadas"));
        assertEquals(5, detail.episodes.size());
        assertEquals(2, detail.castAdapter.getItemCount());

        // For a series, the play button moves focus to the first episode row instead of starting
        // playback. The test waits for that focus before going on.
        detail.playNowButton.performClick();
        View first = BrowseSupport.row(detail.episodeList, 0);
        StandIns.idleUntil(first::isFocused, BrowseSupport.WAIT);
        // All five episodes of both seasons sit in one list, so row 3 is season 2's first.
        // episode_index 3 and the five-item list show that the player gets every episode, unlike
        // the season-only list the dialog and SeriesActivity pass.
        View row = BrowseSupport.row(detail.episodeList, 3);
        assertEquals("E1  Office Hours S02E01 - New Boss", ((TextView) row.findViewById(R.id.tvEpisodeTitle)).getText().toString());
        row.performClick();
        Intent play = BrowseSupport.nextStarted(detail);
        assertEquals(BrowseSupport.host() + "/series/demo/demo123/2021.wav", play.getStringExtra("stream_url"));
        assertEquals("series", play.getStringExtra("stream_type"));
        assertEquals("201", play.getStringExtra("series_id"));
        assertEquals(3, play.getIntExtra("episode_index", -1));
        assertEquals(5, ((ArrayList<EpisodeItem>) play.getSerializableExtra("episode_list")).size());
        // Playing also stores 2021 as series 201's last watched episode in the resume preferences.
        assertEquals("2021", detail.getSharedPreferences("selvara_resume_prefs", 0).getString("last_watched_ep_201", null));
    }
}
