package app.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * Passes touch events to a gesture detector only while the touched view is checked.
 */
public final class CheckableTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public CheckableTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The view must implement Checkable, or the cast throws ClassCastException.
        if (((Checkable) view).isChecked()) {
            return detector.onTouchEvent(motionEvent);
        }
        // Events on unchecked views are not consumed.
        return false;
    }
}
