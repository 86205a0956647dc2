package app.player;

/**
 * A media browser request's pending result (androidx.media's MediaBrowserServiceCompat.Result,
 * whose constructor and flags are package-private there): debug names the request, flags hold
 * its options, and sendResult() delivers it once it is ready.
 */
public abstract class ServiceResult {
    public final Object debug;
    public int flags;

    public ServiceResult(Object debug) {
        this.debug = debug;
    }

    public abstract void sendResult();
}
