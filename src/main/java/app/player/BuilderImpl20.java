/*
 * Builds insets from the platform WindowInsets of the given insets. System window insets replace
 * those of the platform object, while stable insets are held aside and set on the result's impl
 * after building.
 */
package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Builds insets before API 29 by replacing the system window insets of the platform insets.
 */
public class BuilderImpl20 extends BuilderImpl {
    public WindowInsets platformInsets;
    public Insets stableInsets;

    public BuilderImpl20(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        this.platformInsets = windowInsetsCompat.toWindowInsets();
    }

    @Override
    public WindowInsetsCompat build() {
        applyInsetTypes();
        // Without a platform object the result is a default WindowInsetsCompat, and any system
        // window insets set earlier were dropped.
        WindowInsetsCompat result = this.platformInsets != null ? WindowInsetsCompat.ofWindowInsets(null, this.platformInsets) : new WindowInsetsCompat();
        if (this.stableInsets != null) {
            result.impl.setStableInsets(this.stableInsets);
        }
        return result;
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        if (this.platformInsets != null) {
            // WindowInsets is immutable and replaceSystemWindowInsets returns a new object, so the
            // field must be reassigned.
            this.platformInsets = this.platformInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.stableInsets = insets;
    }
}
