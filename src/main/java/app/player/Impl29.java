package app.player;

import android.view.WindowInsets;

/**
 * The insets implementation WindowInsetsCompat picks from API 29.
 */
public class Impl29 extends Impl28 {
    public Impl29(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
