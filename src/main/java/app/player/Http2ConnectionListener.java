/*
 * Listener for an okhttp HTTP/2 connection. A subclass must handle each stream the peer opens in
 * onStream. By default onSettings does nothing more than check its arguments.
 * REFUSE_INCOMING_STREAMS is one shared handler instance.
 */
package app.player;

import java.io.IOException;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;

public abstract class Http2ConnectionListener {
    public static final RefusingStreamHandler REFUSE_INCOMING_STREAMS = new RefusingStreamHandler();

    public abstract void onStream(Http2Stream stream) throws IOException;

    /**
     * Both arguments go through AccountConfig.require before anything else.
     */
    public void onSettings(Http2Connection connection, Settings settings) {
        AccountConfig.require("connection", connection);
        AccountConfig.require("settings", settings);
    }
}
