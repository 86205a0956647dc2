/*
 * Pairs a component name with a binder in one object whose two fields are set once by the
 * constructor.
 */
package app.player;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectedEvent {
    public final ComponentName componentName;
    public final IBinder iBinder;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public ServiceConnectedEvent(ComponentName componentName, IBinder iBinder) {
        this.componentName = componentName;
        this.iBinder = iBinder;
    }
}
