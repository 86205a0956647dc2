/*
 * Feeds hand-made responses and callbacks into ResponseHandler and records what it passes on to
 * the screen callback. The answer helper builds an OkHttp Response with a given status and body
 * and passes it to onResponse. It then drains the main looper, where the result is delivered. The
 * other tests call onSuccess and onError directly and check the returned playlist list and the
 * AccountConfig state left behind.
 */
package com.selvara.player2030.entry;

import android.os.Looper;

import com.selvara.player2030.data.models.PlaylistAccount;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.player.AccountConfig;
import app.player.ResponseHandler;
import app.player.DataCallback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** How backend answers reach the screens: refusals without a message get the licence texts; offline gets the saved list. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    /**
     * A single slot overwritten by each callback; tests read it right after the call that fills
     * it.
     */
    private final Object[] got = new Object[1];
    private final DataCallback screen = new DataCallback() {
        public void onSuccess(Object value) {
            got[0] = value;
        }

        public void onError(String message) {
            got[0] = "error: " + message;
        }
    };

    private Object answer(int code, String body) throws Exception {
        // The request is only attached to the response and is never sent, so the loopback port 1
        // URL is never contacted.
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:1/api").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        // The handler receives no call object, only the built response.
        new ResponseHandler(screen, 2).onResponse(null, response);
        // Delivery goes through the main looper, so without idling here got would still hold the
        // previous answer.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void failedAnswersAreToldByTheirMessageOrTheirStatus() throws Exception {
        // commit() writes synchronously, so the 403 message below can already include the stored
        // site.
        AccountConfig.prefs.edit().putString("activation_site", "activate.example").commit();
        // A 403 with an empty body gets the trial text with the stored activation site appended.
        assertEquals("error: Trial period ended. Please activate your device at activate.example", answer(403, ""));
        // A 401 whose body is not JSON falls back to the fixed text for that status.
        assertEquals("error: Invalid MAC address or device key.", answer(401, "not json"));
        // A JSON error field wins over the status text, with its HTML tags stripped:
        // "<b>Device</b> blocked" becomes "Device blocked".
        assertEquals("error: Device blocked", answer(403, "{\"error\":\"<b>Device</b> blocked\"}"));
        assertEquals("error: Service connection issue. Please check your internet connection.", answer(502, "{}"));
        // A 200 carrying an HTML page is passed on as an empty success value, not as an error.
        assertEquals("", answer(200, "<!DOCTYPE html><p>login</p>"));
    }

    @Test
    public void thePlaylistInUseStaysTheActiveOneWhenTheServerFlagsAnotherTypeBeforeIt() {
        AccountConfig.saveXtreamAccount("Demo", "http://h:1", 1, "demo", "demo123");
        // The server lists an m3u playlist first and flags it is_active, while the stored Xtream
        // login matches the second entry.
        new ResponseHandler(screen, 6).onSuccess("{\"success\":true,\"data\":["
                + "{\"name\":\"News\",\"type\":\"m3u\",\"m3u_url\":\"http://h:1/get.php\",\"is_active\":true},"
                + "{\"name\":\"Demo\",\"xtream_host\":\"http://h\",\"xtream_port\":1,\"xtream_username\":\"demo\",\"xtream_password\":\"demo123\"}]}");
        assertEquals(2, ((List<PlaylistAccount>) got[0]).size());
        // The active playlist stays the stored Xtream one despite the server's flag.
        assertEquals("xtream", AccountConfig.getPlaylistType());
        assertEquals("http://h:1", AccountConfig.getXtreamHost());
    }

    @Test
    public void withTheBackendOutOfReachThePlaylistsAreTheSavedOnes() {
        ResponseHandler playlists = new ResponseHandler(screen, 6);
        // With nothing saved yet, the connection error reaches the screen unchanged.
        playlists.onError("Failed to connect to /127.0.0.1:1");
        assertEquals("error: Failed to connect to /127.0.0.1:1", got[0]);
        AccountConfig.addAccount(new PlaylistAccount("Demo", "http://h:1", "demo", "demo123"));
        // Once an account is saved, the same error yields the saved list instead.
        playlists.onError("Failed to connect to /127.0.0.1:1");
        assertEquals("Demo", ((List<PlaylistAccount>) got[0]).get(0).getName());
    }
}
