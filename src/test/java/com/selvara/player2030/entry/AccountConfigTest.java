/*
 * Checks the static account store directly under Robolectric: how host URLs are built, the backend
 * URL's fallback, how saved accounts replace one another, what makes a playlist active, and the
 * licence flag with how error texts are classed as ISP blocks.
 */
package com.selvara.player2030.entry;

import com.selvara.player2030.data.models.PlaylistAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.player.AccountConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account store's rules that login, playlists, routing and the ISP probe rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountConfigTest {

    @Test
    public void hostsAreNormalisedAndTheBackendUrlFallsBackToTheShippedOne() {
        // A trailing slash is dropped and the given port appended; a host with its own scheme and
        // port keeps them and the 80 is ignored; port 0 adds no port at all.
        assertEquals("http://tv.example:8080", AccountConfig.buildHostUrl(8080, "tv.example/"));
        assertEquals("https://tv.example:9000", AccountConfig.buildHostUrl(80, "https://tv.example:9000"));
        assertEquals("http://tv.example", AccountConfig.buildHostUrl(0, "tv.example"));
        // With nothing stored the shipped default is expected; a stored URL comes back without its
        // trailing slash.
        assertEquals("http://127.0.0.1:8080", AccountConfig.getServerUrl());
        AccountConfig.prefs.edit().putString("server_url", "http://127.0.0.1:9/").commit();
        assertEquals("http://127.0.0.1:9", AccountConfig.getServerUrl());
    }

    @Test
    public void aSavedAccountIsReplacedByTheSameLoginAndTheActiveOneNeedsItsAddress() {
        AccountConfig.addAccount(new PlaylistAccount("A", "http://h:1", "u", "p"));
        // The same host and username replace A even with a new password, and D replaces C for the
        // same M3U URL, so two accounts remain in the order they were first added.
        AccountConfig.addAccount(new PlaylistAccount("B", "http://h:1", "u", "p2"));
        AccountConfig.addAccount(new PlaylistAccount("C", "http://h:1/list.m3u"));
        AccountConfig.addAccount(new PlaylistAccount("D", "http://h:1/list.m3u"));
        assertEquals(2, AccountConfig.getAccounts().size());
        assertEquals("B", AccountConfig.getAccounts().get(0).getName());
        assertEquals("D", AccountConfig.getAccounts().get(1).getName());

        assertFalse(AccountConfig.hasActivePlaylist());
        // An empty M3U URL leaves no active playlist; the Xtream save makes one, storing the host
        // without its trailing slash.
        AccountConfig.saveM3uAccount("D", "");
        assertFalse(AccountConfig.hasActivePlaylist());
        AccountConfig.saveXtreamAccount("B", "http://h:1/", 0, "u", "p2");
        assertTrue(AccountConfig.hasActivePlaylist());
        assertEquals("http://h:1", AccountConfig.getXtreamHost());
    }

    @Test
    public void licenceStateAndBlockedResponsesAreTold() {
        assertTrue(AccountConfig.isActive());
        AccountConfig.markExpired();
        assertFalse(AccountConfig.isActive());
        AccountConfig.saveDeviceStatus("Active", 365, "Active");
        assertTrue(AccountConfig.isActive());
        // Connection failures and timeouts count as blocked; a credential error and null do not.
        assertTrue(AccountConfig.isBlockedResponse("Failed to connect to /10.0.0.1:8080"));
        assertTrue(AccountConfig.isBlockedResponse("timeout"));
        assertFalse(AccountConfig.isBlockedResponse("Invalid username or password"));
        assertFalse(AccountConfig.isBlockedResponse(null));
    }
}
