package app.player;

import android.view.View;

/**
 * Listener that may replace the insets a view is given; it returns the insets to use.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
