/*
 * Drives MultiScreenActivity's four-slot grid under Robolectric, optionally seeded with a channel
 * through the initial_stream extras the Live TV screen sends. open() builds the activity through
 * the shared Screens rule, and when a URL is given it watches slot 0's player before start so its
 * READY event lands in firstReady. pick() fills a slot through the picker dialog behind that
 * slot's empty state. Tests then read each slot's PlayerViewState fields (player, stream, muted,
 * views) and the activity's activeSlot and channel lists to check playback, audio routing, layout
 * modes, the options dialog and error retry.
 */
package com.selvara.player2030;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.selvara.player2030.ui.MultiScreenActivity;
import com.selvara.player2030.ui.PlayerActivity;

import app.player.PlayerViewState;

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

import static com.selvara.player2030.PlayerActivityTest.media;
import static com.selvara.player2030.PlayerActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-screen grid against the Xtream stand-in's live channels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MultiScreenActivityTest {
    @Rule
    public final PlayerActivityTest.Screens screens = new PlayerActivityTest.Screens();
    /**
     * Set only by open() when a URL is given; it stays null otherwise, so only tests that seed a
     * channel may read it.
     */
    private boolean[] firstReady;

    private MultiScreenActivity open(String url, String name, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiScreenActivity.class);
        // The three extras always go together; without a URL the grid opens with every slot empty.
        if (url != null) {
            intent.putExtra("initial_stream_url", url).putExtra("initial_stream_name", name).putExtra("initial_stream_id", id);
        }
        ActivityController<MultiScreenActivity> controller = screens.create(MultiScreenActivity.class, intent);
        MultiScreenActivity a = controller.get();
        if (url != null) {
            // Watching begins before start() so slot 0's first READY is recorded even if it comes
            // at once.
            firstReady = PlayerActivityTest.watch(a.slots[0].player, null);
        }
        controller.start().postCreate(null).resume().visible();
        return a;
    }

    /** Opens the slot's picker and picks the channel at that row of the "all" list. */
    private static void pick(MultiScreenActivity a, int slot, int row) {
        // Tapping an empty slot opens the channel picker; row indexes refer to the picker's list,
        // where row 1 is World News.
        a.slots[slot].emptyState.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        StandIns.row(picker.findViewById(R.id.rvPickerChannels), row, PlayerActivityTest.WAIT).performClick();
        // Picking must close the picker before returning, so the next getLatestDialog call finds a
        // new dialog.
        assertFalse(picker.isShowing());
    }

    @Test
    public void openedWithTheLiveTvChannelItPlaysInTheFirstSlotWithAudio() {
        MultiScreenActivity a = open(media("/live/demo/demo123/1.ts"), "Local News", "1");
        PlayerViewState first = a.slots[0];
        until(() -> firstReady[0]);
        assertEquals("Local News", first.channelName.getText().toString());
        // The seeded slot plays at full volume with the audio-on badge, while slot 1 shows its
        // empty state and no close button.
        assertEquals(1f, first.player.getVolume(), 0f);
        assertEquals(a.getString(R.string.multiscreen_audio_on), first.audioBadge.getText().toString());
        assertEquals(View.GONE, first.emptyState.getVisibility());
        assertEquals(View.VISIBLE, a.slots[1].emptyState.getVisibility());
        assertEquals(View.GONE, a.slots[1].closeButton.getVisibility());
        // A stream that ends starts again from its default position.
        until(() -> first.player.getPlaybackState() == Player.STATE_ENDED);
        // A new watcher after STATE_ENDED shows the player reached READY again, because the first
        // watcher's flag was already set.
        boolean[] again = PlayerActivityTest.watch(first.player, null);
        until(() -> again[0]);
    }

    @Test
    public void channelsPickedPerSlotPlayAndAudioMutingAndLayoutFollowTheButtons() {
        MultiScreenActivity a = open(null, null, null);
        // Waits for 3 channels and 4 categories so the picker has rows to choose from.
        until(() -> a.channelList.size() == 3 && a.categoryList.size() == 4);
        pick(a, 0, 0);
        // Watchers are added right after each pick; until() idles the looper, so a later READY is
        // still caught.
        boolean[] first = PlayerActivityTest.watch(a.slots[0].player, null);
        pick(a, 3, 1);
        boolean[] fourth = PlayerActivityTest.watch(a.slots[3].player, null);
        until(() -> first[0] && fourth[0]);
        assertEquals("World News", a.slots[3].channelName.getText().toString());
        assertTrue(a.slots[3].player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/live/demo/demo123/2.ts"));
        // The last pick has the audio; tapping a tile moves it there, its badge toggles it.
        assertEquals(3, a.activeSlot);
        assertEquals(0f, a.slots[0].player.getVolume(), 0f);
        a.slots[0].container.performClick();
        assertEquals(1f, a.slots[0].player.getVolume(), 0f);
        assertEquals(0f, a.slots[3].player.getVolume(), 0f);
        // Tapping the audio badge of the active slot mutes it and leaves no active slot (-1).
        a.slots[0].audioBadge.performClick();
        assertEquals(-1, a.activeSlot);
        assertEquals(0f, a.slots[0].player.getVolume(), 0f);
        // With no active slot, Mute All restores audio, reported for Screen 1; a second press
        // leaves no active slot and both filled slots muted.
        a.findViewById(R.id.btnMuteAll).performClick();
        assertEquals("🔊 Audio restored for Screen 1", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnMuteAll).performClick();
        assertEquals(-1, a.activeSlot);
        assertTrue(a.slots[0].muted && a.slots[3].muted);

        // Two screens hide and pause the bottom row; four bring it back playing.
        a.findViewById(R.id.btnMode2).performClick();
        assertEquals(View.GONE, a.bottomRow.getVisibility());
        assertFalse(a.slots[3].player.getPlayWhenReady());
        a.findViewById(R.id.btnMode4).performClick();
        assertEquals(View.VISIBLE, a.bottomRow.getVisibility());
        assertTrue(a.slots[3].player.getPlayWhenReady());

        // Closing slot 3 drops its stream and leaves its player idle; Clear All then empties slot
        // 0, shows its empty state and toasts.
        a.slots[3].closeButton.performClick();
        assertNull(a.slots[3].stream);
        assertEquals(Player.STATE_IDLE, a.slots[3].player.getPlaybackState());
        a.findViewById(R.id.btnClearAll).performClick();
        assertNull(a.slots[0].stream);
        assertEquals(View.VISIBLE, a.slots[0].emptyState.getVisibility());
        assertEquals(a.getString(R.string.multiscreen_clear_all), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotGoesFullScreenAndLongPressOffersItsOptions() {
        MultiScreenActivity a = open(media("/live/demo/demo123/2.ts"), "World News", "2");
        // The full-screen button starts PlayerActivity with the slot's channel as a live stream,
        // passing the id and URL given to open().
        a.slots[0].fullscreenButton.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("live", started.getStringExtra("stream_type"));
        assertEquals("2", started.getStringExtra("stream_id"));
        assertEquals(media("/live/demo/demo123/2.ts"), started.getStringExtra("stream_url"));

        // Long press returns true and opens the options list; while the slot has audio, item 0
        // reads audio-off and choosing it mutes the slot.
        assertTrue(a.slots[0].container.performLongClick());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("World News", shadowOf(options).getTitle().toString());
        assertEquals(a.getString(R.string.multiscreen_audio_off), options.getListView().getAdapter().getItem(0));
        shadowOf(options).clickOnItem(0);
        assertTrue(a.slots[0].muted);
        a.slots[0].container.performLongClick();
        // Option 3 removes the slot's stream.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertNull(a.slots[0].stream);
    }

    @Test
    public void slotRetriesItsStreamAfterAnError() {
        // Id 99 has no media, so the slot's player fails.
        MultiScreenActivity a = open(media("/live/demo/demo123/99.ts"), "Gone", "99");
        int[] errors = {0};
        // The listener is added after open(); until() idles the looper, so errors raised during
        // start still reach it.
        a.slots[0].player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                errors[0]++;
            }
        });
        // The two waits require a second error after the first, which needs a retry, and
        // afterwards the media item must still be the original URL, not a relayed one.
        until(() -> errors[0] == 1);
        until(() -> errors[0] == 2);
        assertEquals(media("/live/demo/demo123/99.ts"), a.slots[0].player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
