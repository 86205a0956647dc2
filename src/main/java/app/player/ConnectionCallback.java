package app.player;

/**
 * Session state of the Live TV screen: false when the playback session closed (the stream stops),
 * true when it is back (the current channel starts again).
 */
public interface ConnectionCallback {
    void onConnectionChanged(boolean connected);
}
