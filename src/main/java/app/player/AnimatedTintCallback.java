/*
 * Keeps a checkbox's animated button drawable tinted from the checkbox's stored tint state while
 * the animation runs.
 */
package app.player;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class AnimatedTintCallback extends Animatable2.AnimationCallback {
    public final MaterialCheckBox checkBox;

    public AnimatedTintCallback(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // At the end the whole tint list goes back on, so the drawable follows state changes
        // again. A null list leaves the tint as it is.
        ColorStateList colorStateList = this.checkBox.state.tintList;
        if (colorStateList != null) {
            DrawableCompat.setTintList(drawable, colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        ButtonTintState tintState = this.checkBox.state;
        ColorStateList colorStateList = tintState.tintList;
        if (colorStateList != null) {
            // During the animation the drawable gets one fixed color: the list's color for the
            // saved state set, or its default color if no entry matches.
            DrawableCompat.setTint(drawable, colorStateList.getColorForState(tintState.stateSet, colorStateList.getDefaultColor()));
        }
    }
}
