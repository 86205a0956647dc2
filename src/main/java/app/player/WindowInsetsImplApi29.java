package app.player;

import android.view.WindowInsets;

/**
 * The insets implementation WindowInsetsCompat picks from API 29.
 */
public class WindowInsetsImplApi29 extends WindowInsetsImplApi28 {
    public WindowInsetsImplApi29(WindowInsetsCompat host, WindowInsets insets) {
        super(host, insets);
    }
}
