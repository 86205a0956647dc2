package app.player;

import android.view.View;

/**
 * Frame and transition alpha of views, as transitions set them (androidx.transition's ViewUtils,
 * package-private there); helper reads and writes the transition alpha.
 */
public final class ViewFrameUtils {
    public static final ViewFrameUtils helper = new ViewFrameUtils();

    public float getFloatValue(View view) {
        return view.getTransitionAlpha();
    }

    public void setFloatValue(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static void setFrame(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
