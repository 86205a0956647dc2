package com.selvara.player2030.entry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MoviesActivity;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;
import app.player.HomeResultCallback;
import app.player.PlaylistAdapter;
import app.player.PlaylistApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, opened directly with the accounts an Xtream login and an added M3U link store. Clicks made right after the
 * start run before Home's licence re-check answers; the backend stand-in then refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private String host;

    @Before
    public void storeALogin() {
        StandIns.signIn();
        // A static field outlives the activity, so it is cleared before each test.
        HomeActivity.playlistPickerShown = false;
        host = StandIns.url(StandIns.xtream);
        AccountConfig.addAccount(new PlaylistAccount("News", host + "/get.php?username=demo&password=demo123"));
        AccountConfig.addAccount(new PlaylistAccount("Demo", host, "demo", "demo123"));
        // The account dialog later shows these two counts as 0 / 2 connections.
        AccountConfig.saveUserInfo("Active", "2", "0");
        AccountConfig.saveExpirationDate("31 December 2030");
    }

    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
    }

    private static String started(HomeActivity home) {
        // Takes the next queued intent and returns its class name, or null when nothing was
        // started.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheAccountAndTheRefusedLicenceReCheckSendsToActivation() {
        HomeActivity home = openHome();
        assertEquals("Demo", home.activeAccountName.getText().toString());
        assertEquals("Expires: 31 December 2030", home.expiryInfo.getText().toString());
        assertEquals("v3.3.2 Native Pro", home.appVersionText.getText().toString());
        // Two accounts are stored, so the badge reads 2 with its dropdown mark.
        assertEquals("2 Accounts \u25be", home.accountsCountBadge.getText().toString());

        // Waits for the refused re-check: it clears the task, opens Activation, toasts the
        // refusal, finishes Home and marks the licence ended.
        Intent next = StandIns.nextStarted(home, 20000);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("is not activated"));
        assertTrue(home.isFinishing());
        assertFalse(AccountConfig.isActive());
    }

    @Test
    public void aLicenceReCheckErrorRedirectsOnlyWhenItTellsOfAnEndedLicence() {
        HomeActivity home = openHome();
        // A connection failure leaves the licence as it is; an HTTP 403 ends it and redirects at
        // once, with no idling.
        new HomeResultCallback(home, 1).onError("Failed to connect to /127.0.0.1:1");
        assertNull(started(home));
        assertTrue(AccountConfig.isActive());
        new HomeResultCallback(home, 1).onError("HTTP 403");
        assertEquals(ActivationActivity.class.getName(), started(home));
        assertFalse(AccountConfig.isActive());
    }

    @Test
    public void tilesOpenTheirScreensBehindTheLicenceAndIspGates() {
        HomeActivity home = openHome();
        // These clicks come before the re-check answers, so the licence still counts as active and
        // each tile opens its screen; the live tile also passes section live.
        home.tileLive.performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("live", live.getStringExtra("section"));
        home.tileMovies.performClick();
        assertEquals(MoviesActivity.class.getName(), started(home));
        home.findViewById(R.id.btnHomeMultiScreen).performClick();
        assertEquals(MultiScreenActivity.class.getName(), started(home));

        // With the block flag set, the series tile opens no screen and shows the ISP Blocked
        // dialog instead.
        AccountConfig.setBlocked(true);
        home.tileSeries.performClick();
        assertNull(started(home));
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ISP Blocked", shadowOf(blocked).getTitle().toString());

        // An ended licence sends even the live tile to Activation.
        AccountConfig.markExpired();
        home.tileLive.performClick();
        assertEquals(ActivationActivity.class.getName(), started(home));

        // Exit on a second Home finishes it without starting any screen.
        HomeActivity other = openHome();
        other.tileExit.performClick();
        assertTrue(other.isFinishing());
        assertNull(started(other));
    }

    @Test
    public void changePlaylistListsWhatTheBackendGrantsAddsAndLogsOut() {
        HomeActivity home = openHome();
        home.tileChangePlaylist.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View empty = dialog.findViewById(R.id.tvEmptyPlaylists);
        // the backend refuses this device: no playlists to switch to
        StandIns.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, dialog.findViewById(R.id.rvPlaylists).getVisibility());
        // Drains every queued intent, including the re-check's redirect, so the next read sees
        // only what Add Playlist starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the licence re-check's redirect
        }

        // Add Playlist closes the dialog and opens Activation in add_playlist mode.
        dialog.findViewById(R.id.btnAddPlaylist).performClick();
        assertFalse(dialog.isShowing());
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add_playlist", add.getStringExtra("mode"));

        home.tileChangePlaylist.performClick();
        // Log out opens Activation and clears the active playlist and its type.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmLogout).performClick();
        assertEquals(ActivationActivity.class.getName(), started(home));
        assertEquals("", AccountConfig.getPlaylistType());
        assertFalse(AccountConfig.hasActivePlaylist());
    }

    @Test
    public void aPlaylistPickedInTheDialogBecomesTheActiveAccount() {
        HomeActivity home = openHome();
        home.tileChangePlaylist.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvPlaylists);
        PlaylistAdapter adapter = (PlaylistAdapter) list.getAdapter();
        // starts behind the licence: the rows a granting backend lists (the stand-in grants none)
        adapter.setItems(AccountConfig.getAccounts());
        // Creating and binding the holder by hand gives row 0 without waiting for the dialog's
        // list to lay out; row 0 is expected to be the News link.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        // Picking the row closes the dialog, makes the m3u account active and updates the
        // dashboard's account name.
        row.itemView.performClick();
        assertEquals("Switched to News", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("m3u", AccountConfig.getPlaylistType());
        assertEquals("News", home.activeAccountName.getText().toString());
    }

    @Test
    public void accountInfoShowsTheStoredDetailsAndReloadStartsAfresh() {
        HomeActivity home = openHome();
        home.tileAccount.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // Each field is expected to show stored values: the Xtream username in the host field and
        // the two counts from saveUserInfo as 0 / 2.
        assertEquals("Active Trial", text(info, R.id.tvAppStatusBadge));
        assertEquals(AccountConfig.getMacAddress() + " \u2022 " + AccountConfig.getDeviceKey(), text(info, R.id.tvAppMacKey));
        assertEquals("31 December 2030", text(info, R.id.tvIptvExpiryDate));
        assertEquals("0 / 2", text(info, R.id.tvIptvConnections));
        assertEquals("demo", text(info, R.id.tvIptvHost));
        info.findViewById(R.id.btnAccountOk).performClick();
        assertFalse(info.isShowing());

        // A seeded cache entry shows that Reload empties PlaylistApi's stream cache on the click
        // itself.
        PlaylistApi.streamCache.put("live_all", Collections.singletonList(new StreamItem("1", "1", "One", "live", "", "", "1")));
        home.tileReload.performClick();
        assertEquals("Refreshing credentials and playlists...", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaylistApi.streamCache.isEmpty());
    }
}
