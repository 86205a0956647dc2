package app.player;

import android.content.res.ColorStateList;

/**
 * The tint of an animated check box icon: the tint list, and the state set the icon now shows.
 */
public final class ButtonTintState {
    public ColorStateList tintList;
    public int[] stateSet;
}
