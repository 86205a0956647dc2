/*
 * Animates a view to 1.02 times its size when it gains focus and back to 1.0 when it loses focus.
 * Modes 0 and 1 also raise translationZ to 4 over 100 ms, modes 2 and 3 only scale over 120 ms,
 * and any other mode only scales over 150 ms.
 */
package app.player;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Scales a view up slightly while it has focus.
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A factor of 1.02 means a view 100 px wide grows to 102 px.
        float scale = 1.02f;
        switch (mode) {
            case 0:
                // In these two modes translationZ returns to 0 on focus loss; the scale-only modes
                // never change it, so elevation set elsewhere is left alone.
                view.animate()
                        .scaleX(hasFocus ? scale : 1.0f)
                        .scaleY(hasFocus ? scale : 1.0f)
                        .translationZ(hasFocus ? 4f : 0f)
                        .setDuration(100)
                        .start();
                break;
            case 1:
                view.animate()
                        .scaleX(hasFocus ? scale : 1.0f)
                        .scaleY(hasFocus ? scale : 1.0f)
                        .translationZ(hasFocus ? 4f : 0f)
                        .setDuration(100)
                        .start();
                break;
            case 2:
                view.animate()
                        .scaleX(hasFocus ? scale : 1.0f)
                        .scaleY(hasFocus ? scale : 1.0f)
                        .setDuration(120)
                        .start();
                break;
            case 3:
                view.animate()
                        .scaleX(hasFocus ? scale : 1.0f)
                        .scaleY(hasFocus ? scale : 1.0f)
                        .setDuration(120)
                        .start();
                break;
            default:
                view.animate()
                        .scaleX(hasFocus ? scale : 1.0f)
                        .scaleY(hasFocus ? scale : 1.0f)
                        .setDuration(150)
                        .start();
                break;
        }
    }
}
