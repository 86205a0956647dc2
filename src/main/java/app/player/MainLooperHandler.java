/*
 * Class loading sets MODE_NONE to 0 and creates a main-looper Handler with a MessageCallback.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

public abstract class MainLooperHandler {
    public static final int MODE_NONE;

    static {
        MODE_NONE = 0;
        new Handler(Looper.getMainLooper(), new MessageCallback());
    }
}
