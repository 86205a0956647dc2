package app.player;

/**
 * Callback that receives a FontCallback from its caller.
 */
public interface ResultCallback {
    void onResult(FontCallback fontCallback);
}
