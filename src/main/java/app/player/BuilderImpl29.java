/*
 * Collects insets into a platform WindowInsets.Builder, seeded with the given insets' platform
 * object when there is one, and wraps the built result. Each setter converts androidx Insets to
 * platform Insets. build first runs applyInsetTypes, so per-type insets stored through setInsets
 * reach the builder before it builds.
 */
package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Builds insets from API 29 with the platform WindowInsets.Builder.
 */
public class BuilderImpl29 extends BuilderImpl {
    public final WindowInsets.Builder builder;

    public BuilderImpl29(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        // A null platform object leaves the builder empty, so any inset not set later comes out as
        // zero.
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override
    public WindowInsetsCompat build() {
        // Must run before builder.build(), or insets stored through setInsets would never reach
        // the platform builder.
        applyInsetTypes();
        return WindowInsetsCompat.ofWindowInsets(null, this.builder.build());
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        this.builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.builder.setStableInsets(insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets insets) {
        this.builder.setSystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets insets) {
        this.builder.setMandatorySystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets insets) {
        this.builder.setTappableElementInsets(insets.toPlatformInsets());
    }
}
