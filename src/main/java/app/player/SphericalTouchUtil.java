/*
 * Offers a static touch hook that ignores its arguments and always returns false.
 */
package app.player;

import android.view.MotionEvent;


public abstract class SphericalTouchUtil {
    public static boolean onSphericalTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
