/*
 * Version-aware wrapper around platform WindowInsets. The constructor picks an implementation by
 * SDK level (30, 29, 28, or a fallback), and queries forward to it. ofWindowInsets also records
 * the view's root insets and root view while the view is attached. toWindowInsets unwraps the
 * platform object when the implementation holds one. Equality and hashing delegate to the
 * implementation.
 */
package app.player;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.util.Objects;

public final class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED;
    public final InsetsCompat impl;

    static {
        // CONSUMED is picked by SDK level once, when the class loads.
        CONSUMED = Build.VERSION.SDK_INT >= 30 ? Impl30.CONSUMED : InsetsCompat.CONSUMED;
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        InsetsCompat impl;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            impl = new Impl30(this, windowInsets);
        } else if (sdkInt >= 29) {
            impl = new Impl29(this, windowInsets);
        } else if (sdkInt >= 28) {
            impl = new Impl28(this, windowInsets);
        } else {
            impl = new ConsumableWindowInsets(this, windowInsets);
        }
        this.impl = impl;
    }

    public WindowInsetsCompat() {
        // The no-argument form uses the base InsetsCompat, with no platform insets behind it.
        this.impl = new InsetsCompat(this);
    }

    /**
     * Each side shrinks by the given amount but not below zero, and the original object is
     * returned when nothing changes. Example: (10, 20, 0, 5) inset by (4, 30, 0, 0) gives (6, 0,
     * 0, 5).
     */
    public static Insets insetInsets(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsCompat ofWindowInsets(View view, WindowInsets windowInsets) {
        // A null windowInsets throws NullPointerException here.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        if (view != null) {
            // A detached view gets neither root insets nor a root view.
            if (ViewCompat.isAttachedToWindow(view)) {
                WindowInsetsCompat rootInsets = view.getRootWindowInsets() != null ? new WindowInsetsCompat(view.getRootWindowInsets()) : null;
                InsetsCompat insetsCompat = windowInsetsCompat.impl;
                insetsCompat.setRootWindowInsets(rootInsets);
                insetsCompat.setRootView(view.getRootView());
            }
        }
        return windowInsetsCompat;
    }

    public final int getBottomInset() {
        // The side getters all read system-window insets, not stable or gesture insets.
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getLeftInset() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRightInset() {
        return this.impl.getSystemWindowInsets().right;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WindowInsetsCompat) {
            return ObjectsCompat.equals(this.impl, ((WindowInsetsCompat) obj).impl);
        }
        return false;
    }

    public final int getTopInset() {
        return this.impl.getSystemWindowInsets().top;
    }

    public final WindowInsets toWindowInsets() {
        InsetsCompat insetsCompat = this.impl;
        // Only implementations derived from Impl20 carry platform insets; other implementations
        // give null.
        if (insetsCompat instanceof Impl20) {
            return ((Impl20) insetsCompat).insets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        InsetsCompat insetsCompat = this.impl;
        // A null impl hashes to 0.
        if (insetsCompat == null) {
            return 0;
        }
        return insetsCompat.hashCode();
    }
}
