package app.player;

import android.view.View;

/**
 * A view's frame as a bounds transition sets it corner by corner (androidx.transition's
 * ChangeBounds.ViewBounds, package-private there): the counters tell when both corners of a step
 * have arrived.
 */
public final class ViewBounds {
    public final View view;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int topLeftCalls;
    public int bottomRightCalls;

    public ViewBounds(View view) {
        this.view = view;
    }
}
