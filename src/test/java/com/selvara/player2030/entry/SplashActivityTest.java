/*
 * Checks how SplashActivity routes when the backend hangs, when the signature check fails and when
 * no newer release exists. The hang comes from a loopback ServerSocket that never answers, with
 * the server URL preference pointed at it. The main looper clock is then advanced relative to a
 * recorded start time to land just before and just after the 4500 ms fallback. The mismatch test
 * sets the static AccountConfig.signatureMismatch flag and clears it in finally, so later tests
 * start clean.
 */
package com.selvara.player2030.entry;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.selvara.player2030.StandIns;
import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.SplashActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;
import app.player.SplashCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing when the network hangs (the 4.5 s fallback) and when there is no newer release. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void pointAtStandIns() {
        StandIns.pointAppAtStandIns();
    }

    @Test
    public void silentBackendEndsTheSplashAfterFourAndAHalfSecondsAndOnlyOnce() throws Exception {
        // Port 0 takes any free port; connections queue in the backlog of 50 but nothing ever
        // reads them, so requests hang.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            RuntimeEnvironment.getApplication().getSharedPreferences("selvara_player_prefs", 0).edit()
                    .putString("server_url", "http://127.0.0.1:" + silent.getLocalPort()).commit();
            long start = SystemClock.uptimeMillis();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Idles until 4400 ms after start, minus the time setup already used: if setup took
            // 300 ms, this idles 4100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4400 - SystemClock.uptimeMillis()));
            // At 4400 ms, before the fallback, no screen has been started.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Another 200 ms reaches 4600 ms, past the 4500 ms fallback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
            // Having routed to Activation, the splash closes itself.
            assertTrue(splash.isFinishing());
            // a late answer of the update check does not navigate a second time
            new SplashCallback(splash, true, false).onNoUpdate();
            // getNextStartedActivity removes the intent it returns, so null here means no further
            // start happened.
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void aSignatureMismatchStopsTheStartAndClosesTheApp() {
        AccountConfig.signatureMismatch = true;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The status line and the toast carry different texts.
            assertEquals("Security Alert: Unauthorized signature detected.", splash.statusText.getText().toString());
            assertEquals("Security Alert: Modified application detected.", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            // After 3500 ms the app is closing.
            assertTrue(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            // Even past the 4.5 s fallback, nothing is started after a mismatch.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            AccountConfig.signatureMismatch = false;
        }
    }

    @Test
    public void withNoNewerReleaseTheSplashGoesOnWithoutAPrompt() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.4.0";
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // the clock runs slower than real time here, so the answers beat the 4.5 s fallback
        StandIns.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 30000, 2);
        // Elapsed time under 4500 ms shows the route came from the answers, not from the timer.
        assertTrue("moved on before the fallback", SystemClock.uptimeMillis() - start < 4500);
        // the backend refuses the licence, so the splash goes on to activation
        assertEquals(ActivationActivity.class.getName(), next[0].getComponent().getClassName());
        // No dialog means no update prompt was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
