package app.player;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleUtils {
    /**
     * Registers the callbacks on this one activity, not on the application.
     * Activity.registerActivityLifecycleCallbacks exists only from API 29.
     */
    public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        AppConfig.checkParameter("activity", activity);
        AppConfig.checkParameter("callback", activityLifecycleCallbacks);
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
