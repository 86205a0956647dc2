/*
 * Wraps another drawable's constant state, forwarding theme and configuration queries to it. Each
 * new drawable is built by creating a fresh wrapper and placing the wrapped state's newly made
 * drawable inside it.
 */
package app.player;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * Constant state that delegates to the wrapped state but hands out VectorDrawableCompat
 * instances, so drawables created from it stay wrapped.
 */
public final class VectorDrawableDelegateState extends Drawable.ConstantState {
    /**
     * Must produce VectorDrawable instances from newDrawable, because every factory method below
     * casts the result and would throw ClassCastException otherwise.
     */
    public final Drawable.ConstantState wrapped;

    public VectorDrawableDelegateState(Drawable.ConstantState constantState) {
        this.wrapped = constantState;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final boolean canApplyTheme() {
        return this.wrapped.canApplyTheme();
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // Each call creates a new wrapper around a new inner drawable, so separate callers never
        // share drawable instances.
        VectorDrawableCommon drawableCompat = new VectorDrawableCompat();
        drawableCompat.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable();
        return drawableCompat;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        VectorDrawableCommon drawableCompat = new VectorDrawableCompat();
        drawableCompat.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources);
        return drawableCompat;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        // Resources and theme are handed straight to the wrapped state; the wrapper itself applies
        // neither.
        VectorDrawableCommon drawableCompat = new VectorDrawableCompat();
        drawableCompat.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources, theme);
        return drawableCompat;
    }
}
