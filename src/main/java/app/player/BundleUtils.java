/*
 * Static wrappers that store and fetch an IBinder in a Bundle under a string key.
 */
package app.player;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BundleUtils {
    public static IBinder getBinder(Bundle b, String key) {
        return b.getBinder(key);
    }

    public static void putBinder(Bundle b, String key, IBinder binder) {
        b.putBinder(key, binder);
    }
}
