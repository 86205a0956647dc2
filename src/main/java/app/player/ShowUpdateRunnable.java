package app.player;

/**
 * Tells the listener, on the main thread, that an update is available (kind 0 from the update
 * check endpoint, kind 1 from the version endpoint).
 */
public final class ShowUpdateRunnable implements Runnable {
    public final int kind;
    public final UpdateCheckListener listener;
    public final UpdateInfo state;

    public ShowUpdateRunnable(UpdateCheckListener listener, UpdateInfo state, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.listener != null) {
            this.listener.onUpdateAvailable(this.state);
        }
    }
}
