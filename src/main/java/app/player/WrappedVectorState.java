package app.player;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * Constant state that delegates to the wrapped state but hands out VectorDrawableWrapperImpl
 * instances, so drawables created from it stay wrapped.
 */
public final class WrappedVectorState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public WrappedVectorState(Drawable.ConstantState constantState) {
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
        VectorDrawableWrapper vectorDrawableWrapperImpl = new VectorDrawableWrapperImpl();
        // The cast assumes the wrapped state creates a VectorDrawable. Any other drawable type
        // throws ClassCastException here.
        vectorDrawableWrapperImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable();
        return vectorDrawableWrapperImpl;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        VectorDrawableWrapper vectorDrawableWrapperImpl = new VectorDrawableWrapperImpl();
        vectorDrawableWrapperImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources);
        return vectorDrawableWrapperImpl;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        // The theme is passed on so that themed attributes are resolved by the wrapped state.
        VectorDrawableWrapper vectorDrawableWrapperImpl = new VectorDrawableWrapperImpl();
        vectorDrawableWrapperImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources, theme);
        return vectorDrawableWrapperImpl;
    }
}
