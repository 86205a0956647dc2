package app.player;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class AppForegroundTracker implements LifecycleOwner {
    public static final AppForegroundTracker instance = new AppForegroundTracker();
    public int createdCount;
    public int startedCount;
    public Handler handler;
    public boolean pendingResume = true;
    public boolean pendingStop = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final DeferredRunnable delayedStopTask = new DeferredRunnable(6, this);
    public final ActivityInitializer initializer = new ActivityInitializer(this);

    /**
     * Acts only when the first activity starts. The very first time it dispatches ON_RESUME; later
     * it cancels a pending delayedStopTask.
     */
    public void activityStarted() {
        ++startedCount;
        if (startedCount == 1) {
            if (pendingResume) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pendingResume = false;
            } else {
                // handler must be set by this point, or requireNonNull throws.
                java.util.Objects.requireNonNull(handler).removeCallbacks(delayedStopTask);
            }
        }
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }
}
