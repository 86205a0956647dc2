/*
 * Exercises MainActivity opened by intent on a chosen section, reading its public fields after
 * each user action. Each test signs in, builds the activity with a "section" extra and waits until
 * filteredItems reaches the expected size. It then clicks rows or nav buttons and inspects the
 * next started Intent through BrowseSupport.nextStarted. The tests cover the live section's
 * category, search and quick-play path, movie and series cards, the favourites tab, and the
 * settings dialog that leads back to HomeActivity.
 */
package com.selvara.player2030.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.player.AccountConfig;
import app.player.FavoritesStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The section browser with the demo account on the content stand-in (no screen of the app starts it: opened directly). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainActivityTest {

    @Before
    public void signIn() {
        BrowseSupport.signIn();
    }

    /**
     * The section extra ("live", "movie" or "series" here) decides which content the activity
     * loads before the first assert.
     */
    private static MainActivity open(String section) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("section", section)).setup().get();
    }

    /**
     * Casts to StreamItem, so it only fits lists holding streams, not categories.
     */
    private static String name(MainActivity main, int index) {
        return ((StreamItem) main.filteredItems.get(index)).getName();
    }

    @Test
    public void liveSectionLoadsPicksACategorySearchesAndQuickPlaysTheHero() {
        MainActivity main = open("live");
        // The live section starts on News with two channels. categoryItems index 1 is Sports, the
        // category that the row click below selects.
        StandIns.idleUntil(() -> main.filteredItems.size() == 2, BrowseSupport.WAIT);
        assertEquals("Sports", ((CategoryItem) main.categoryItems.get(1)).getName());
        assertEquals("NEWS", main.channelsHeader.getText().toString());
        assertEquals("(2)", main.channelsCount.getText().toString());
        assertEquals("Local News", main.heroTitle.getText().toString());
        assertEquals("Live Broadcast \u2022 HD Quality", main.heroSubtitle.getText().toString());
        assertEquals(View.GONE, main.loadingProgress.getVisibility());

        // Choosing a category reloads filteredItems, so the test waits again rather than asserting
        // at once. The header becomes the upper-cased category name.
        BrowseSupport.row(main.categoriesList, 1).performClick();
        StandIns.idleUntil(() -> main.filteredItems.size() == 1, BrowseSupport.WAIT);
        assertEquals("SPORTS", main.channelsHeader.getText().toString());
        assertEquals("Sports One", main.heroTitle.getText().toString());

        // Search filtering happens at once. "news" matches none of Sports's channels, giving "(0)"
        // and the empty-state text. " ONE " still finds "Sports One", so the query is trimmed and
        // compared without regard to case.
        main.searchField.setText("news");
        assertEquals("(0)", main.channelsCount.getText().toString());
        assertEquals(View.VISIBLE, main.emptyStateText.getVisibility());
        main.searchField.setText(" ONE ");
        assertEquals("Sports One", name(main, 0));

        // The hero shows the first filtered item, so quick play starts PlayerActivity with Sports
        // One and a live URL built from the host, the section and stream id 3.
        main.quickPlayButton.performClick();
        Intent play = BrowseSupport.nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Sports One", play.getStringExtra("stream_title"));
        assertEquals(BrowseSupport.host() + "/live/demo/demo123/3.ts", play.getStringExtra("stream_url"));
        assertEquals("live", play.getStringExtra("stream_type"));
    }

    @Test
    public void cardsOpenThePlayerOrTheSeriesDetailAndTheFavouritesTabShowsStarredItems() {
        MainActivity main = open("movie");
        StandIns.idleUntil(() -> main.filteredItems.size() == 2, BrowseSupport.WAIT);
        assertEquals("Video On Demand \u2022 4K UHD", main.heroSubtitle.getText().toString());
        BrowseSupport.row(main.contentList, 1).performClick();
        Intent play = BrowseSupport.nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Night Shift", play.getStringExtra("stream_title"));
        assertEquals(BrowseSupport.host() + "/movie/demo/demo123/103.wav", play.getStringExtra("stream_url"));
        assertEquals("movie", play.getStringExtra("stream_type"));

        // The favourite is written straight into FavoritesStore, and the favourites tab reads it
        // back, showing only The Long Road.
        FavoritesStore.getInstance(main).toggle("movie", (StreamItem) main.filteredItems.get(0));
        main.navFavorites.performClick();
        assertEquals("FAVORITES", main.channelsHeader.getText().toString());
        assertEquals(1, main.filteredItems.size());
        assertEquals("The Long Road", name(main, 0));

        // The favourites list already holds one item, so waiting on size alone would pass before
        // the series load; the name check prevents that. Series cards open VodDetailActivity
        // rather than the player.
        main.navSeries.performClick();
        StandIns.idleUntil(() -> main.filteredItems.size() == 1 && "Office Hours".equals(name(main, 0)), BrowseSupport.WAIT);
        BrowseSupport.row(main.contentList, 0).performClick();
        Intent detail = BrowseSupport.nextStarted(main);
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("series", detail.getStringExtra("stream_type"));
        assertEquals("201", detail.getStringExtra("stream_id"));
    }

    @Test
    public void accountDialogShowsTheDeviceAndChangePlaylistReturnsToHome() {
        MainActivity main = open("live");
        main.navSettings.performClick();
        // The account dialog's message lists the MAC and device key from AccountConfig plus the
        // XTREAM provider. Its positive button is the change-playlist action.
        AlertDialog account = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MAC: " + AccountConfig.getMacAddress() + "\nDevice Key: " + AccountConfig.getDeviceKey() + "\nProvider: XTREAM",
                shadowOf(account).getMessage().toString());
        account.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent home = BrowseSupport.nextStarted(main);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Change playlist starts HomeActivity with force_select_playlist set and finishes this
        // activity.
        assertTrue(home.getBooleanExtra("force_select_playlist", false));
        assertTrue(main.isFinishing());
    }
}
