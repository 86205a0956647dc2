package app.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

/**
 * Tells the tracker that an activity of the process started or resumed. The first start after a
 * stop dispatches ON_START.
 */
public final class ActivityInitializer implements ReportFragment.ActivityInitializationListener {
    public final AppForegroundTracker tracker;

    public ActivityInitializer(AppForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart() {
        AppForegroundTracker tracker = this.tracker;
        tracker.createdCount++;
        if (tracker.createdCount == 1 && tracker.pendingStop) {
            tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            tracker.pendingStop = false;
        }
    }

    @Override
    public final void onResume() {
        this.tracker.activityStarted();
    }
}
