package app.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

/**
 * Tells the tracker that an activity of the process started or resumed. The first start after a
 * stop dispatches ON_START.
 */
public final class ActivityInitializer implements ReportFragment.ActivityInitializationListener {
    public final ProcessLifecycleOwner tracker;

    public ActivityInitializer(ProcessLifecycleOwner tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart() {
        ProcessLifecycleOwner tracker = this.tracker;
        tracker.startedCounter++;
        if (tracker.startedCounter == 1 && tracker.stopSent) {
            tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            tracker.stopSent = false;
        }
    }

    @Override
    public final void onResume() {
        this.tracker.activityResumed();
    }
}
