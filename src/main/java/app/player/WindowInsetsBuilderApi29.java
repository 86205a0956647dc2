package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Builds insets from API 29 with the platform WindowInsets.Builder.
 */
public class WindowInsetsBuilderApi29 extends StreamSlotHolder {
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderApi29(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        this.builder = platformInsets != null ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override
    public WindowInsetsCompat createDefaults() {
        applyDefaults();
        return WindowInsetsCompat.ofWindowInsets(null, this.builder.build());
    }

    @Override
    public void onPrimarySlot(Insets insets) {
        this.builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public void onRemainingSlot(Insets insets) {
        this.builder.setStableInsets(insets.toPlatformInsets());
    }

    @Override
    public void onLeadingSlot(Insets insets) {
        this.builder.setSystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void onTrailingSlot(Insets insets) {
        this.builder.setMandatorySystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void onExtendedSlot(Insets insets) {
        this.builder.setTappableElementInsets(insets.toPlatformInsets());
    }
}
