package com.selvara.player2030.entry;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activation screen: device code, copy and tabs, its background calls, connect by MAC and adding an M3U link. */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Before
    public void pointAtStandIns() {
        StandIns.pointAppAtStandIns();
    }

    private static ActivationActivity open(Intent intent) {
        // setup() takes the activity through creation to a resumed, visible state; a null intent
        // opens it as a plain launch.
        return Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
    }

    private static String clip(ActivationActivity a) {
        // Reads the text of the first item of the primary clip, which each copy button is expected
        // to set.
        return a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copiesMacAndKeyAndSwitchesTabs() {
        ActivationActivity a = open(null);
        a.copyMacButton.performClick();
        assertEquals(AccountConfig.getDeviceMac(), clip(a));
        assertEquals("MAC copied to clipboard!", ShadowToast.getTextOfLatestToast());
        a.copyKeyButton.performClick();
        assertEquals(AccountConfig.getDeviceKey(), clip(a));
        assertEquals("Device Key copied to clipboard!", ShadowToast.getTextOfLatestToast());

        // Each tab is expected to show its own card and hide the one shown before.
        a.tabXtreamLayout.performClick();
        assertEquals(View.VISIBLE, a.cardXtreamLayout.getVisibility());
        assertEquals(View.GONE, a.cardDeviceLayout.getVisibility());
        a.tabM3uLayout.performClick();
        assertEquals(View.VISIBLE, a.cardM3uLayout.getVisibility());
        assertEquals(View.GONE, a.cardXtreamLayout.getVisibility());
        a.tabDeviceLayout.performClick();
        assertEquals(View.VISIBLE, a.cardDeviceLayout.getVisibility());
    }

    @Test
    public void showsTheIspWarningTheBackendsSettingsAndRefusalAndBackLeavesTheApp() {
        // The isp_blocked extra is expected to raise a warning dialog at start whose message names
        // the Anti-Block option.
        Intent blocked = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class).putExtra("isp_blocked", true);
        ActivationActivity a = open(blocked);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertTrue(shadowOf(warning).getMessage().toString().contains("Anti-Block"));

        // Both status lines are filled from network answers, so each is polled rather than
        // asserted at once; the refused device also leaves the licence marked inactive.
        StandIns.idleUntil(() -> a.globalStatusText.getText().toString()
                .equals("Local stand-in backend: activation is not available here."), 20000);
        StandIns.idleUntil(() -> a.deviceStatusText.getText().toString().contains("is not activated"), 20000);
        assertFalse(AccountConfig.isActive());
        // Back on this screen finishes it instead of leading to another screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void connectByMacIsRefusedAndSaysWhereToActivate() {
        ActivationActivity a = open(null);
        // the backend's settings name the activation site; the start's own gate check has answered
        StandIns.idleUntil(() -> "activate.example".equals(AccountConfig.getActivationSite()), 20000);
        StandIns.idleUntil(() -> a.deviceStatusText.getText().toString().contains("is not activated"), 20000);
        // The click shows Connecting... at once; the refusal comes later as a toast that also
        // replaces the device status text, and no screen is started.
        a.connectMacButton.performClick();
        assertEquals("Connecting...", ShadowToast.getTextOfLatestToast());
        String refused = "Free trial expired. Please activate your device at activate.example";
        StandIns.idleUntil(() -> ShadowToast.showedToast(refused), 20000);
        assertEquals(refused, a.deviceStatusText.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addsAnHttpM3uLinkAsTheActivePlaylistAndOpensHome() {
        ActivationActivity a = open(null);
        a.tabM3uLayout.performClick();
        // A non-http scheme is refused on the click itself, so the toast is checked without idling
        // and no screen opens.
        a.m3uUrlInput.setText("ftp://lists.example/tv.m3u");
        a.m3uLoginButton.performClick();
        assertEquals("Please enter a valid M3U URL (http:// or https://)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        String url = StandIns.url(StandIns.xtream) + "/get.php?username=demo&password=demo123&type=m3u_plus";
        a.m3uNameInput.setText("My list");
        a.m3uUrlInput.setText(url);
        a.m3uLoginButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(AccountConfig.hasActivePlaylist());
        assertEquals("m3u", AccountConfig.getPlaylistType());
        PlaylistAccount saved = AccountConfig.getAccounts().get(0);
        assertEquals("My list", saved.getName());
        assertEquals(url, saved.getUrl());
    }
}
