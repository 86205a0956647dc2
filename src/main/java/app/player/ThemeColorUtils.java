/*
 * Resolves a theme attribute to a colour, a disabled colour or a colour state list through
 * appcompat's ThemeUtils, and supplies the one-state sets such lists are matched against.
 */
package app.player;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Theme colours and the view state sets that tint lists are built from (androidx.appcompat's
 * ThemeUtils, whose state sets are package-private).
 */
public final class ThemeColorUtils {
    /**
     * A negated attribute id matches when that state is off, so this set selects views that are
     * not enabled.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * The empty set matches any state, so it serves as a state list's final fallback entry.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    public static int themeColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static int disabledThemeColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList themeColorList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }
}
