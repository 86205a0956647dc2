package app.player;

import android.view.animation.Interpolator;

/**
 * The two curves of edge auto-scroll while dragging a row (ItemTouchUtil): kind 1 for the time
 * held at the edge, t^5, which starts slowly; kind 2 for how far the row is past the edge,
 * 1 - (1 - t)^5, which rises quickly and levels off.
 */
public final class ScaledInterpolator implements Interpolator {
    public final int kind;

    public ScaledInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (this.kind) {
            case 1:
                return t * t * t * t * t;
            default:
                float u = t - 1.0f;
                return u * u * u * u * u + 1.0f;
        }
    }
}
