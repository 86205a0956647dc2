package app.player;

/**
 * The listener of an update check: exactly one call, on the main thread.
 */
public interface UpdateCheckListener {
    void onError(String message);

    void onNoUpdate();

    void onUpdateAvailable(UpdateInfo state);
}
