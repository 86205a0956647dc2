/*
 * Gives insets by type from a wrapped platform WindowInsets. The system window insets are read
 * once and cached. getInsets then splits them by type bit, and when several bits are set it takes
 * the larger value of each side. The root insets and root view are only stored here.
 */
package app.player;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Insets read from platform WindowInsets. Type 1 is the status bar (the top), type 2 the
 * navigation bar (the other sides); other types have no insets here.
 */
public class Impl20 extends InsetsCompat {
    public final WindowInsets insets;
    public Insets systemWindowInsets;
    public WindowInsetsCompat rootWindowInsets;
    public View rootView;

    public Impl20(WindowInsetsCompat host, WindowInsets insets) {
        super(host);
        this.insets = insets;
    }

    @Override
    public final Insets getSystemWindowInsets() {
        // The cache is filled on the first call. It stays valid because the wrapped insets field
        // is final.
        if (this.systemWindowInsets == null) {
            WindowInsets windowInsets = this.insets;
            this.systemWindowInsets = Insets.of(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        return this.systemWindowInsets;
    }

    @Override
    public Insets getInsets(int typeMask) {
        Insets result = Insets.NONE;
        Insets system = getSystemWindowInsets();
        // With system insets (10, 20, 30, 40), mask 1 gives (0, 20, 0, 0) and mask 3 gives (10,
        // 20, 30, 40). Any other bits add nothing, so mask 4 gives NONE.
        if ((typeMask & 1) != 0) {
            result = Insets.max(result, Insets.of(0, system.top, 0, 0));
        }
        if ((typeMask & 2) != 0) {
            result = Insets.max(result, Insets.of(system.left, 0, system.right, system.bottom));
        }
        return result;
    }

    @Override
    public final void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
        this.rootWindowInsets = rootWindowInsets;
    }

    @Override
    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean equals(Object obj) {
        // hashCode reads only the wrapped insets, and equal objects always have equal wrapped
        // insets, so the two methods stay consistent.
        return super.equals(obj) && obj instanceof Impl20 && this.insets.equals(((Impl20) obj).insets);
    }

    @Override
    public int hashCode() {
        return this.insets.hashCode();
    }
}
