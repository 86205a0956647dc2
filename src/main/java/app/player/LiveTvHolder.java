package app.player;

/**
 * Kind 9: the callback of a backend stream list (turbo); the body is parsed off the main thread
 * by BackgroundTask kind 1, which caches the list and posts it to the caller's callback. The Live
 * TV search keeps its activity here for BackgroundTask kind 2.
 */
public final class LiveTvHolder implements DataCallback {
    public final int kind;
    public final String type;
    public final String category;
    public final DataCallback callback;
    public Object activity;

    public LiveTvHolder(String type, String category, DataCallback callback, int kind) {
        this.kind = kind;
        this.type = type;
        this.category = category;
        this.callback = callback;
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object result) {
        new Thread(new BackgroundTask(result, this.type, this.category, this.callback, 1)).start();
    }

    @Override // app.player.DataCallback
    public final void onError(String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
    }
}
