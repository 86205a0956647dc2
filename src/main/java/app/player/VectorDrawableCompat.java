package app.player;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

/**
 * The vector drawable that a VectorDrawableDelegateState hands out (androidx's
 * VectorDrawableCompat, whose no-argument constructor is package-private there): drawing, alpha,
 * colour filter, size and bounds all go to the platform drawable it wraps.
 */
public final class VectorDrawableCompat extends VectorDrawableCommon {
    @Override
    public void draw(Canvas canvas) {
        this.vectorDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.vectorDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.vectorDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return this.vectorDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.vectorDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.vectorDrawable.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.vectorDrawable.setBounds(bounds);
    }
}
