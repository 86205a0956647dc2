package app.player;

import android.view.WindowInsets;

/**
 * The insets implementation WindowInsetsCompat picks from API 28.
 */
public class WindowInsetsImplApi28 extends ConsumableWindowInsets {
    public WindowInsetsImplApi28(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
