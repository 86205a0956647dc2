package app.player;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Touches on a 360-degree video view (media3's TouchTracker, package-private there): a Listener
 * hears each drag as the new view angles in degrees, and single taps, which
 * SphericalTouchUtil.onSphericalTouch leaves unhandled by default.
 */
public final class TouchTracker {
    public interface Listener {
        void onScrollChange(PointF scrollOffsetDegrees);

        boolean onSingleTapUp(MotionEvent motionEvent);
    }
}
