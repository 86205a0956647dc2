/*
 * Wraps a platform WindowInsets and answers the insets queries from it. The stable insets are
 * cached as an Insets value built from the four stable edges on first request. Each consume method
 * returns a new compat wrapper around the platform's consumed copy, with no owning view passed.
 */
package app.player;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class ConsumableWindowInsets extends Impl20 {
    public Insets stableInsets = null;

    public ConsumableWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        return WindowInsetsCompat.ofWindowInsets(null, insets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.ofWindowInsets(null, insets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets getStableInsets() {
        // The value is computed only once. After setStableInsets replaces it, the platform's
        // stable insets are not read again.
        if (stableInsets == null) {
            WindowInsets windowInsets = insets;
            stableInsets = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return insets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        this.stableInsets = stableInsets;
    }
}
