package app.player;

import android.view.View;

/**
 * Frame and transition alpha of views, as transitions set them (androidx.transition's ViewUtils,
 * package-private there); helper reads and writes the transition alpha.
 */
public final class ViewUtils {
    public static final ViewUtils helper = new ViewUtils();

    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
