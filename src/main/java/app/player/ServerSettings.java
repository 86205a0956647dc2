package app.player;

/**
 * The active Xtream server and its credentials, under the names the series stream URLs use.
 */
public class ServerSettings extends AccountConfig {
    public static String getServerUrl() { return getXtreamHost(); }
}
