package app.player;

/**
 * Reports an error to a callback on the main thread (kind 12: a VOD detail load failed).
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final String message;

    public CallbackRunnable(DataCallback callback, String message, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.callback != null) {
            this.callback.onError(this.message);
        }
    }
}
