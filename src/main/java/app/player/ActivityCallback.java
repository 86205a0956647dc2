package app.player;

/**
 * A callback that belongs to a screen. DelayedSplashTask reads owner to reach the SplashActivity
 * that is waiting for the playlist load.
 */
public class ActivityCallback {
    public final Object owner;

    public ActivityCallback(Object owner) {
        this.owner = owner;
    }
}
