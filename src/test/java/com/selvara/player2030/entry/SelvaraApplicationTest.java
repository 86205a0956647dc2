package com.selvara.player2030.entry;

import com.selvara.player2030.SelvaraApplication;
import com.selvara.player2030.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.player.AccountConfig;
import app.player.NetworkUtils;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The process start: the config store, the device identity the licence is keyed on, the saved turbo flag, the clients. */
@RunWith(RobolectricTestRunner.class)
public class SelvaraApplicationTest {

    @Test
    public void aRestartKeepsTheDeviceIdentityAndReadsTheSavedTurboFlag() throws Exception {
        SelvaraApplication app = (SelvaraApplication) RuntimeEnvironment.getApplication();
        // The static instance must be the Robolectric-created application itself.
        assertSame(app, SelvaraApplication.getInstance());
        String mac = AccountConfig.getMacAddress();
        String key = AccountConfig.getDeviceKey();
        // the flag as the backend's answer (no VIP) leaves it
        NetworkUtils.setTurboOptimization(null, false);

        // A second onCreate stands for a process restart and must not generate a new identity.
        app.onCreate();
        assertEquals(mac, AccountConfig.getMacAddress());
        assertEquals(key, AccountConfig.getDeviceKey());
        assertFalse(NetworkUtils.turboEnabled);
        StandIns.pointAppAtStandIns();
        // The base URL comes from AccountConfig after pointAppAtStandIns has redirected it.
        Request settings = new Request.Builder().url(AccountConfig.getServerUrl() + "/api/settings").build();
        try (Response response = NetworkUtils.getHttpClient().newCall(settings).execute()) {
            assertEquals(200, response.code());
        }
    }
}
