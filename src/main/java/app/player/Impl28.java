package app.player;

import android.view.WindowInsets;

/**
 * The insets implementation WindowInsetsCompat picks from API 28.
 */
public class Impl28 extends ConsumableWindowInsets {
    public Impl28(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
