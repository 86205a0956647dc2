package app.player;

import java.io.IOException;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;

public abstract class BaseSession {
    public static final RefusingStreamHandler DEFAULT = new RefusingStreamHandler();

    public abstract void process(Http2Stream stream) throws IOException;

    /**
     * Both arguments go through AccountConfig.require before anything else.
     */
    public void setup(Http2Connection connection, Settings settings) {
        AccountConfig.require("connection", connection);
        AccountConfig.require("settings", settings);
    }
}
