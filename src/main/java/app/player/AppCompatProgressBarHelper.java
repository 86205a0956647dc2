/*
 * Reads a progress bar's progressDrawable attribute once and keeps the first bitmap found in it as
 * tileBitmap, which AppCompatRatingBar uses to size its width; the field stays null when no bitmap
 * turns up.
 */
package app.player;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Finds the sample tile of a progress bar's drawable: the first bitmap in its progress drawable
 * (wrappers are opened and layers searched in order). The bar itself tiles the drawable.
 */
public final class AppCompatProgressBarHelper {
    public final ProgressBar view;
    public Bitmap tileBitmap;

    public AppCompatProgressBarHelper(ProgressBar view) {
        this.view = view;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = this.view.getContext().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.progressDrawable}, defStyleAttr, 0);
        try {
            Drawable drawable = typedArray.getDrawable(0);
            if (drawable != null) {
                // With no drawable, tileBitmap keeps its previous value, null on first load.
                this.tileBitmap = findTile(drawable);
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Depth-first and first match wins: for a LayerDrawable with a shape in layer 0 and a wrapped
     * bitmap in layer 1, layer 0 yields null and the search returns layer 1's bitmap.
     */
    public static Bitmap findTile(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof DrawableWrapper) {
            // A wrapper holding null recurses with null, which matches no branch and returns null.
            return findTile(((DrawableWrapper) drawable).getDrawable());
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Bitmap bitmap = findTile(layerDrawable.getDrawable(i));
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        return null;
    }
}
