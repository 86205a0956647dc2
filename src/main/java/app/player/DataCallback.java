package app.player;

/**
 * The app's result callback: every network or data job ends in exactly one of these two calls,
 * on the main thread.
 */
public interface DataCallback {
    void onSuccess(Object result);

    void onError(String message);
}
