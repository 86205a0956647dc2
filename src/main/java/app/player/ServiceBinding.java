package app.player;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Holds a component name and a binder together. Neither is checked, so either may be null.
 */
public final class ServiceBinding {
    public final ComponentName a;
    public final IBinder b;

    public ServiceBinding(ComponentName componentName, IBinder iBinder) {
        this.a = componentName;
        this.b = iBinder;
    }
}
