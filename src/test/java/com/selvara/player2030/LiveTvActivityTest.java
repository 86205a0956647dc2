/*
 * Drives LiveTvActivity under Robolectric in a landscape 960x540 dp configuration, with the
 * Screens rule signing in before each test and closing every screen it built afterwards. Each test
 * builds the screen through create(), which adds the "section" extra, and then either runs the
 * lifecycle itself or calls open() to block until the first channel plays. Assertions read the
 * activity's package-visible fields (visibleCategories, filteredStreams, currentItem, player)
 * directly and click views found by id. names() flattens a list into one comparable string, and
 * row() reaches RecyclerView rows once they exist. The waiting, media URL and player-watching
 * helpers come statically from PlayerActivityTest.
 */
package com.selvara.player2030;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpgProgram;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.List;
import java.util.function.Consumer;

import app.player.AccountConfig;
import app.player.FavoritesStore;
import app.player.PlaylistApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selvara.player2030.PlayerActivityTest.idle;
import static com.selvara.player2030.PlayerActivityTest.media;
import static com.selvara.player2030.PlayerActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Live TV screen against the Xtream stand-in: groups, channels, EPG and the live.ts media. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LiveTvActivityTest {
    /**
     * Signs in before each test and afterwards pauses, stops and destroys every activity made
     * through screens.create, resetting proxy and codec state both before and after.
     */
    @Rule
    public final PlayerActivityTest.Screens screens = new PlayerActivityTest.Screens();

    /** The screen built as Home starts it. */
    private ActivityController<LiveTvActivity> create() {
        // The "section" extra set to "live" is how Home launches this screen; the intent targets
        // the application context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("section", "live");
        // Only create() has run on the returned controller, so callers can attach player listeners
        // before start and resume begin playback.
        return screens.create(LiveTvActivity.class, intent);
    }

    /** Opens the screen as Home does and waits until the first channel of the first group plays. */
    private LiveTvActivity open(Consumer<LiveTvActivity> onFirstPlay) {
        ActivityController<LiveTvActivity> controller = create();
        LiveTvActivity a = controller.get();
        // The listener is attached after create() but before start(), so no READY or first-playing
        // event is missed; when a callback is given it runs on the first switch to playing, which
        // tests use to pause at once.
        boolean[] seen = PlayerActivityTest.watch(a.player, onFirstPlay == null ? null : () -> onFirstPlay.accept(a));
        // postCreate(null) is called explicitly because start() and resume() on the controller do
        // not call it, and visible() attaches the window so layout and clicks work.
        controller.start().postCreate(null).resume().visible();
        // Requires both a chosen channel and the first playing event (seen[1]), not just READY, so
        // the returned screen is already playing its first channel; the wait is bounded by
        // PlayerActivityTest.WAIT.
        until(() -> a.currentItem != null && seen[1]);
        return a;
    }

    /**
     * Elements must be StreamItem or CategoryItem, because anything that is not a StreamItem is
     * cast to CategoryItem.
     */
    private static String names(List<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            // The separator is added only once the builder holds text, so [a, b] gives "a, b" and
            // an empty list gives "".
            b.append(b.length() > 0 ? ", " : "").append(o instanceof StreamItem ? ((StreamItem) o).getName() : ((CategoryItem) o).getName());
        }
        return b.toString();
    }

    /**
     * Finds the RecyclerView by id and hands it to StandIns.row with the row position and WAIT as
     * its time limit, so the caller gets that row's view to click.
     */
    private static View row(LiveTvActivity a, int list, int position) {
        return StandIns.row(a.findViewById(list), position, PlayerActivityTest.WAIT);
    }

    @Test
    public void opensWithGroupsPlaysTheFirstChannelAndZapsThroughTheList() {
        LiveTvActivity a = open(null);
        // The favourites entry is built as "⭐ " plus the favorites string resource and sits before
        // the real groups News and Sports.
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", News, Sports", names(a.visibleCategories));
        assertEquals("Local News, World News", names(a.filteredStreams));
        assertEquals("News", a.channelsTitle.getText().toString());
        assertEquals("2", a.channelsCount.getText().toString());
        assertEquals("Local News", a.channelNameText.getText().toString());
        // The first channel of News is id 1, so its media URL ends in /live/demo/demo123/1.ts on
        // the xtream base URL.
        assertEquals(media("/live/demo/demo123/1.ts"), a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The programme on air comes from the stand-in's guide.
        until(() -> !a.epgPrograms.isEmpty());
        // Keeps the title of the last programme flagged isNowPlaying; if no programme is flagged,
        // onAir stays "" and the programme text must be empty.
        String onAir = "";
        for (Object p : a.epgPrograms) {
            onAir = ((EpgProgram) p).isNowPlaying() ? ((EpgProgram) p).getTitle() : onAir;
        }
        assertEquals(onAir, a.programText.getText().toString());

        // With two channels, Next from World News wraps back to Local News and Previous from Local
        // News wraps to World News, which is the World, Local, World sequence asserted here.
        a.findViewById(R.id.btnLiveNext).performClick();
        assertEquals("World News", a.currentItem.getName());
        a.findViewById(R.id.btnLiveNext).performClick();
        assertEquals("Local News", a.currentItem.getName());
        a.findViewById(R.id.btnLivePrevious).performClick();
        assertEquals("World News", a.currentItem.getName());
        // Clicking row 0 of the channel list plays that channel directly, wherever Next and
        // Previous had left the selection.
        row(a, R.id.rvLiveChannels, 0).performClick();
        assertEquals("Local News", a.currentItem.getName());

        // Group row 2 is Sports, because row 0 is favourites and row 1 is News.
        row(a, R.id.rvLiveGroups, 2).performClick();
        until(() -> "Sports One".equals(names(a.filteredStreams)));
        // A new watcher is added before the click so its READY flag belongs only to Sports One;
        // the earlier watcher's flags are already set.
        boolean[] sports = PlayerActivityTest.watch(a.player, null);
        row(a, R.id.rvLiveChannels, 0).performClick();
        assertEquals(media("/live/demo/demo123/3.ts"), a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        until(() -> sports[0]);

        // The multi-screen button hands the current channel on.
        a.findViewById(R.id.btnLiveMultiScreen).performClick();
        // getNextStartedActivity pops the recorded intent, so MultiScreenActivity is only checked
        // as an intent and never launched.
        Intent multi = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiScreenActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals("Sports One", multi.getStringExtra("initial_stream_name"));
        assertEquals(media("/live/demo/demo123/3.ts"), multi.getStringExtra("initial_stream_url"));
    }

    @Test
    public void aSingleCategoryStillListsAfterFavouritesAndIsSelected() {
        // A refused login gives the one "All Channels" category of the fallback.
        AccountConfig.saveXtreamAccount("Demo", StandIns.url(StandIns.xtream), 0, "demo", "wrong");
        // Clearing PlaylistApi's caches makes this screen load its categories under the refused
        // login.
        PlaylistApi.clearCaches();
        // The lifecycle is run without open() because this test waits for categories, not
        // playback.
        LiveTvActivity a = create().start().postCreate(null).resume().visible().get();
        until(() -> !a.visibleCategories.isEmpty());
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", All Channels", names(a.visibleCategories));
        // Even with favourites listed first, the single real category, id "all", is the selected
        // one.
        assertEquals("all", a.selectedCategoryId);
    }

    @Test
    public void theScreenWakeLockIsLetGoInTheBackgroundAndTakenAgainOnReturn() {
        ActivityController<LiveTvActivity> controller = create().start().postCreate(null).resume();
        // The lock must be held while resumed, released once paused and stopped, and held again
        // after restart and resume.
        assertTrue(controller.get().screenWakeLock.isHeld());
        controller.pause().stop();
        assertFalse(controller.get().screenWakeLock.isHeld());
        controller.restart().resume();
        assertTrue(controller.get().screenWakeLock.isHeld());
    }

    @Test
    public void fullScreenHidesTheListsAndItsOverlayHidesItself() {
        // The callback pauses at the first playing event, so the screen starts paused and the
        // first toggle resumes it.
        LiveTvActivity a = open(act -> act.findViewById(R.id.btnLivePlayPause).performClick());
        assertFalse(a.player.getPlayWhenReady());
        a.findViewById(R.id.btnLivePlayPause).performClick();
        assertTrue(a.player.getPlayWhenReady());
        // Full screen hides both list panels and shows the overlay.
        a.findViewById(R.id.btnLiveFullscreen).performClick();
        assertEquals(View.GONE, a.groupsPanel.getVisibility());
        assertEquals(View.GONE, a.channelsPanel.getVisibility());
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());
        // Idling 4 100 ms of looper time runs the overlay's hide timer while full screen.
        idle(4_100);
        assertEquals(View.GONE, a.overlayLayout.getVisibility());
        // A tap on the player container brings the overlay back.
        a.playerContainer.performClick();
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());
        // Back leaves full screen instead of closing the activity, and outside full screen the
        // overlay is still visible after the same 4 100 ms.
        a.onBackPressed();
        assertFalse(a.fullscreenActive);
        assertEquals(View.VISIBLE, a.channelsPanel.getVisibility());
        idle(4_100);
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());
    }

    @Test
    public void epgGuideListsTheChannelsProgrammes() {
        LiveTvActivity a = open(null);
        // Clearing the programme list means the dialog's programmes come from a new load;
        // afterwards their count must match the refilled epgPrograms.
        a.epgPrograms.clear();
        a.findViewById(R.id.btnLiveEpg).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("Local News", ((TextView) guide.findViewById(R.id.tvEpgDialogChannelName)).getText().toString());
        RecyclerView programmes = guide.findViewById(R.id.rvEpgPrograms);
        // Once the adapter has items, both the loading spinner and the empty-message view must be
        // gone.
        until(() -> programmes.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, guide.findViewById(R.id.pbEpgLoading).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tvEpgEmpty).getVisibility());
        assertEquals(a.epgPrograms.size(), programmes.getAdapter().getItemCount());
    }

    @Test
    public void audioAndSubtitleTracksSeekAndErrorText() {
        // Registers a fake AAC decoder so the stream's two audio tracks can be selected; the
        // Screens rule removes it after the test.
        PlayerActivityTest.addAacDecoder();
        LiveTvActivity a = open(act -> act.findViewById(R.id.btnLivePlayPause).performClick());
        // The audio dialog is opened only once an audio track is really selected, so its list
        // reflects the stream.
        until(() -> a.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        a.findViewById(R.id.btnLiveAudio).performClick();
        AlertDialog audio = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second audio track; each label holds its index, upper-case language and
        // codec.
        assertEquals("Audio Track 2 (FR) [AAC]", audio.getListView().getAdapter().getItem(1));
        shadowOf(audio).clickOnItem(1);
        until(() -> PlayerActivityTest.selected(a.player, C.TRACK_TYPE_AUDIO, "fr"));
        a.findViewById(R.id.btnLiveSubtitles).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Subtitles: Subtitle 1 (EN)", ShadowToast.getTextOfLatestToast());
        until(() -> PlayerActivityTest.selected(a.player, C.TRACK_TYPE_TEXT, "en"));

        // ±10 s steps build on the last request until the player settles; the stream is ~6 s long.
        a.findViewById(R.id.btnLiveForward).performClick();
        assertEquals(a.player.getDuration(), a.lastSeekPosition);
        a.findViewById(R.id.btnLiveRewind).performClick();
        assertEquals(0, a.lastSeekPosition);
        // seekPending stays true until the settle delay passes; 2 600 ms of looper time clears it.
        assertTrue(a.seekPending);
        idle(2_600);
        assertFalse(a.seekPending);

        // Id 99 points at a path that has no media, so playback fails and the programme line shows
        // the error text.
        a.playStream(new StreamItem("99", "9", "Gone", "live", "", media("/live/demo/demo123/99.ts"), "1"));
        until(() -> "Stream unavailable • Please try again".equals(a.programText.getText().toString()));
    }

    @Test
    public void channelSearchFavouriteStarAndGroupSortHideAndMove() {
        LiveTvActivity a = open(null);
        EditText search = a.findViewById(R.id.etLiveChannelSearch);
        // The lower-case query "world" finding "World News" shows the search ignores case.
        search.setText("world");
        until(() -> names(a.filteredStreams).startsWith("World News"));
        // Clearing the query brings back both News channels.
        search.setText("");
        until(() -> a.filteredStreams.size() == 2);

        // Row 1 is World News; tapping its star view marks it as a favourite.
        TextView star = row(a, R.id.rvLiveChannels, 1).findViewById(R.id.tvChannelFav);
        star.performClick();
        // FavoritesStore holds the favourite under "live" as soon as the click returns, while the
        // row's star text changes later, hence the wait for "★".
        assertEquals("World News", names(FavoritesStore.getInstance(a).getFavorites("live")));
        until(() -> "★".equals(((TextView) row(a, R.id.rvLiveChannels, 1).findViewById(R.id.tvChannelFav)).getText().toString()));
        // Group row 0 is the favourites entry, which now lists only World News.
        row(a, R.id.rvLiveGroups, 0).performClick();
        until(() -> "World News".equals(names(a.filteredStreams)));

        a.findViewById(R.id.btnLiveGroupSort).performClick();
        // Z-A reverses the real groups while the favourites entry stays first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSortZA).performClick();
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", Sports, News", names(a.visibleCategories));
        assertEquals(a.getString(R.string.group_sorted_za), ShadowToast.getTextOfLatestToast());

        // After the Z-A sort row 2 is News; the long press returns true and opens the actions
        // dialog, and Move Up puts News before Sports again.
        assertTrue(row(a, R.id.rvLiveGroups, 2).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnActionMoveUp).performClick();
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", News, Sports", names(a.visibleCategories));
        // Row 2 is now Sports; hiding it drops it from visibleCategories and shows the
        // hidden-groups button with a count of 1.
        row(a, R.id.rvLiveGroups, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnActionHide).performClick();
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", News", names(a.visibleCategories));
        assertEquals(View.VISIBLE, a.hiddenGroupsButton.getVisibility());
        assertTrue(a.hiddenGroupsButton.getText().toString().contains("(1)"));

        // Unhide All puts Sports back in its place and hides the button, since no group stays
        // hidden.
        a.hiddenGroupsButton.performClick();
        Dialog hidden = ShadowDialog.getLatestDialog();
        hidden.findViewById(R.id.btnUnhideAllAction).performClick();
        assertEquals("⭐ " + a.getString(R.string.favorites) + ", News, Sports", names(a.visibleCategories));
        assertEquals(View.GONE, a.hiddenGroupsButton.getVisibility());
    }
}
