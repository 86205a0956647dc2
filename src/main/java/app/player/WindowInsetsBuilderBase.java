package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Builds insets before API 29 by replacing the system window insets of the platform insets.
 */
public class WindowInsetsBuilderBase extends StreamSlotHolder {
    public WindowInsets platformInsets;
    public Insets stableInsets;

    public WindowInsetsBuilderBase(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        this.platformInsets = windowInsetsCompat.toWindowInsets();
    }

    @Override
    public WindowInsetsCompat createDefaults() {
        applyDefaults();
        WindowInsetsCompat result = this.platformInsets != null ? WindowInsetsCompat.ofWindowInsets(null, this.platformInsets) : new WindowInsetsCompat();
        if (this.stableInsets != null) {
            result.impl.setStableInsets(this.stableInsets);
        }
        return result;
    }

    @Override
    public void onPrimarySlot(Insets insets) {
        if (this.platformInsets != null) {
            this.platformInsets = this.platformInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public void onRemainingSlot(Insets insets) {
        this.stableInsets = insets;
    }
}
