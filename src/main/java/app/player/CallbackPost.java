package app.player;

/**
 * Hands a network outcome to a callback on the main thread. Kinds 4, 6 and 8 carry an error text,
 * kind 5 a response body; kinds 0 and 7 carry a series or VOD id whose Xtream load failed and ask
 * the backend API for it instead.
 */
public final class CallbackPost implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final String value;

    public CallbackPost(DataCallback callback, String value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    public CallbackPost(String value, DataCallback callback, int kind) {
        this(callback, value, kind);
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataCallback callback = this.callback;
        switch (this.kind) {
            case 0:
                PlaylistApi.fetchSeriesFromApi(callback, this.value);
                return;
            case 5:
                if (callback != null) {
                    callback.onSuccess(this.value);
                }
                return;
            case 7:
                PlaylistApi.loadVodDetail(callback, this.value);
                return;
            default:
                // 4: HTTP error, 6: transport error, 8: VOD info error
                if (callback != null) {
                    callback.onError(this.value);
                }
                return;
        }
    }
}
