/*
 * Default insets behaviour for a WindowInsetsCompat host. Consume calls hand back the same host,
 * and the setters do nothing. Equality and hashing go through the overridable getters, so
 * subclasses compare by their own values.
 */
package app.player;

import android.view.View;

import androidx.core.graphics.Insets;

import java.util.Objects;

/**
 * The insets behind a WindowInsetsCompat when no platform insets are held: every side is 0 and
 * nothing is consumed. Subclasses wrap the platform insets.
 */
public class InsetsCompat {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat();
    public final WindowInsetsCompat host;

    public InsetsCompat(WindowInsetsCompat host) {
        this.host = host;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * Nothing is held to consume, so the host itself comes back rather than a new object.
     */
    public WindowInsetsCompat consumeStableInsets() {
        return this.host;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.host;
    }

    public Insets getSystemWindowInsets() {
        return Insets.NONE;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    /**
     * Every type mask gives zero insets here.
     */
    public Insets getInsets(int typeMask) {
        return Insets.NONE;
    }

    public void setStableInsets(Insets stableInsets) {
    }

    public void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
    }

    public void setRootView(View rootView) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat other = (InsetsCompat) obj;
        // Only the consumed flag, system window insets and stable insets count, so getInsets and
        // the root view play no part. hashCode uses the same three values, so equal objects hash
        // alike.
        return isConsumed() == other.isConsumed()
                && Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets())
                && Objects.equals(getStableInsets(), other.getStableInsets());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), getSystemWindowInsets(), getStableInsets());
    }
}
