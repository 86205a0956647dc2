/*
 * Passes the activity and the callback, each with its name, to AppConfig.checkParameter, then
 * registers the callback for that activity's lifecycle events.
 */
package app.player;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleUtils {
    public static final void registerActivityLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callback) {
        AppConfig.checkParameter("activity", activity);
        AppConfig.checkParameter("callback", callback);
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
