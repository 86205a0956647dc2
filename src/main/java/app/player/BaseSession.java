package app.player;

public abstract class BaseSession {
    public static final RefusingStreamHandler DEFAULT = new RefusingStreamHandler();

    public abstract void process(IncomingStream stream);

    /**
     * Both arguments go through AccountConfig.require before anything else.
     */
    public void setup(Http2Connection connection, StateObject settings) {
        AccountConfig.require("connection", connection);
        AccountConfig.require("settings", settings);
    }
}
