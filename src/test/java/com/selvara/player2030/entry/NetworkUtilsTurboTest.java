package com.selvara.player2030.entry;

import com.selvara.player2030.StandIns;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.player.NetworkUtils;
import app.player.PlaylistApi;
import app.player.DataCallback;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Turbo/anti-block: only the server's flags grant it, so its off path runs; the proxy worker is the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTurboTest {

    @Test
    public void theRefusingBackendGrantsNoTurboSoWorkerFetchesAreRefused() {
        StandIns.pointAppAtStandIns();
        // A one-slot array lets the anonymous callback hand its answer back; null means no answer
        // yet, which is what idleUntil polls for.
        Object[] answer = new Object[1];
        DataCallback result = new DataCallback() {
            public void onSuccess(Object value) {
                answer[0] = value;
            }

            public void onError(String message) {
                answer[0] = "error: " + message;
            }
        };
        PlaylistApi.checkGate(result);
        StandIns.idleUntil(() -> answer[0] != null, 20000);
        assertFalse(NetworkUtils.turboEnabled);
        // The default passed here is true, so reading false proves a false value was stored rather
        // than the key being absent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("selvara_player_prefs", 0)
                .getBoolean("selvara_turbo_opt", true));

        // Cleared so the next assertion sees only the worker call's answer.
        answer[0] = null;
        PlaylistApi.fetchViaWorker(result, StandIns.url(StandIns.xtream) + "/player_api.php?username=demo&password=demo123");
        // No idling comes before this assertion, so with turbo off the worker fetch reports its
        // error before fetchViaWorker returns.
        assertEquals("error: Connection failed", answer[0]);
        answer[0] = null;
        PlaylistApi.fetchUrl(StandIns.url(StandIns.xtream) + "/player_api.php?username=demo&password=demo123", result);
        StandIns.idleUntil(() -> answer[0] != null, 20000);
        assertTrue(answer[0].toString().contains("\"auth\":1"));
    }

    @Test
    public void theProxyWorkerCarriesAStreamThroughTheRelay() throws Exception {
        StandIns.pointAppAtStandIns();
        String stream = StandIns.url(StandIns.xtream) + "/live/demo/demo123/1.ts";
        String viaWorker = NetworkUtils.wrapUrlForProxy(stream);
        // The expected form is the relay base, then "/?url=", then the stream URL form-encoded as
        // UTF-8, so ':' becomes %3A and '/' becomes %2F.
        assertEquals(StandIns.url(StandIns.relay) + "/?url=" + URLEncoder.encode(stream, StandardCharsets.UTF_8.name()), viaWorker);
        assertArrayEquals(get(stream), get(viaWorker));
    }

    private static byte[] get(String url) throws Exception {
        // Each download must answer 200; try-with-resources closes the response after its body is
        // read.
        try (Response response = NetworkUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
