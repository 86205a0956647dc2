/*
 * Takes the Xtream login form of the activation screen through four outcomes in one sequence: a
 * missing field, a wrong password, an unreachable host and a successful login. The failures must
 * leave no screen started and no active playlist. The success must store the login as the active
 * Xtream playlist and open Home.
 */
package com.selvara.player2030.entry;

import com.selvara.player2030.StandIns;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Xtream login on the activation screen, against the Xtream stand-in (user demo / demo123). */
@RunWith(RobolectricTestRunner.class)
public class ActivationXtreamLoginTest {

    /**
     * Fills host, user and password and presses login; the name field is set once by the test and
     * kept across calls.
     */
    private static void login(ActivationActivity a, String host, String user, String pass) {
        a.xtreamHostInput.setText(host);
        a.xtreamUserInput.setText(user);
        a.xtreamPassInput.setText(pass);
        a.xtreamLoginButton.performClick();
    }

    @Test
    public void refusesAnEmptyFieldAWrongPasswordAndAnUnreachableHostThenLogsInAndOpensHome() throws Exception {
        StandIns.pointAppAtStandIns();
        String host = StandIns.url(StandIns.xtream);
        ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        a.tabXtreamLayout.performClick();
        a.xtreamNameInput.setText("Demo");

        login(a, host, "demo", "");
        // The empty password is caught before any request, so the toast is already there without
        // idling.
        assertEquals("Please enter the server URL, username and password", ShadowToast.getTextOfLatestToast());

        login(a, host, "demo", "wrong");
        StandIns.idleUntil(() -> ShadowToast.showedToast("Invalid username or password"), 20000);

        int closedPort;
        // Binding port 0 picks a free port and try-with-resources closes it again, so the login
        // meets a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        login(a, "http://127.0.0.1:" + closedPort, "demo", "demo123");
        StandIns.idleUntil(() -> ShadowToast.showedToast("Connection failed: Connection failed"), 20000);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(AccountConfig.hasActivePlaylist());

        login(a, host, "demo", "demo123");
        assertEquals(HomeActivity.class.getName(), StandIns.nextStarted(a, 20000).getComponent().getClassName());
        assertEquals("Connected successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("xtream", AccountConfig.getPlaylistType());
        assertEquals(host, AccountConfig.getXtreamHost());
        assertEquals("demo", AccountConfig.getXtreamUsername());
        // The login is also expected to store the account's expiry date in the preferences.
        assertEquals("31 December 2030", AccountConfig.prefs.getString("expiry_date", ""));
        assertEquals("Demo", AccountConfig.getAccounts().get(0).getName());
    }
}
