/*
 * Attribute arrays for the app-compat view helpers; values read through them are found by
 * position, so inserting, removing or moving an entry shifts every later index.
 */
package app.player;

import com.selvara.player2030.R;

/**
 * Attribute sets read by the app-compat view helpers, each in the order their index constants
 * assume (android attributes first, then the library's by name).
 */
public final class StyleAttrs {
    /**
     * Check-mark drawable, its compat form, and its tint and tint mode.
     */
    public static final int[] checkedTextViewAttrs = {android.R.attr.checkMark, R.attr.checkMarkCompat, R.attr.checkMarkTint, R.attr.checkMarkTintMode};
    /**
     * Button drawable, its compat form, and its tint and tint mode.
     */
    public static final int[] compoundButtonAttrs = {android.R.attr.button, R.attr.buttonCompat, R.attr.buttonTint, R.attr.buttonTintMode};
    public static final int[] alertDialogAttrs = {android.R.attr.layout, R.attr.buttonIconDimen, R.attr.buttonPanelSideLayout, R.attr.listItemLayout, R.attr.listLayout, R.attr.multiChoiceItemLayout, R.attr.showTitle, R.attr.singleChoiceItemLayout};
    /**
     * The platform textAppearance comes first, then the library attributes by name, from
     * autoSizeMaxTextSize to textLocale.
     */
    public static final int[] TEXT_VIEW = {android.R.attr.textAppearance, R.attr.autoSizeMaxTextSize, R.attr.autoSizeMinTextSize, R.attr.autoSizePresetSizes, R.attr.autoSizeStepGranularity, R.attr.autoSizeTextType, R.attr.drawableBottomCompat, R.attr.drawableEndCompat, R.attr.drawableLeftCompat, R.attr.drawableRightCompat, R.attr.drawableStartCompat, R.attr.drawableTint, R.attr.drawableTintMode, R.attr.drawableTopCompat, R.attr.emojiCompatEnabled, R.attr.firstBaselineToTopHeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.lastBaselineToBottomHeight, R.attr.lineHeight, R.attr.textAllCaps, R.attr.textLocale};
}
