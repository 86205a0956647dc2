package app.player;

import com.selvara.player2030.R;

/**
 * The attributes of a color state list item, in the order the parser reads them: 0
 * android:color, 1 android:alpha, 2 android:lStar, 3 alpha, 4 lStar.
 */
public final class StyleableIds {
    public static final int[] COLOR_STATE_LIST = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
}
