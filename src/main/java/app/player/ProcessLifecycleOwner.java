/*
 * Keeps one lifecycle for the whole process in the shared instance, reported through registry. The
 * resumed and started counters, the sent flags and handler are state shared with the runnables
 * built here.
 */
package app.player;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    public int startedCounter;
    public int resumedCounter;
    public Handler handler;
    /**
     * Starts true, so the first resume of the process dispatches ON_RESUME and never touches
     * handler.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final DeferredRunnable delayedPauseRunnable = new DeferredRunnable(6, this);
    public final ActivityInitializer initializationListener = new ActivityInitializer(this);

    /**
     * Acts only when the first activity resumes. The very first time it dispatches ON_RESUME; later
     * it cancels a pending delayedPauseRunnable.
     */
    public void activityResumed() {
        ++resumedCounter;
        // A count of 2 or more leaves everything as it is.
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                // handler must be assigned by now; requireNonNull throws NullPointerException if
                // it is null.
                java.util.Objects.requireNonNull(handler).removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }
}
