package app.player;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * A drawable that draws through the platform VectorDrawable it holds (androidx's
 * VectorDrawableCommon, whose delegate field is package-private there).
 */
public abstract class VectorDrawableCommon extends Drawable {
    public VectorDrawable vectorDrawable;
}
