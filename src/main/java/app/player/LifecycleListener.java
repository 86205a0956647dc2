/*
 * Three callbacks that subclasses implement: start, stop and release.
 */
package app.player;

public abstract class LifecycleListener {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRelease();
}
