/*
 * Thin wrappers over TextView for relative compound drawables and text locale.
 */
package app.player;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewUtils {
    public static Drawable[] getRelativeDrawables(TextView textView) {
        // The array order is start, top, end, bottom, matching setRelativeDrawables.
        return textView.getCompoundDrawablesRelative();
    }

    public static void setRelativeDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // Each drawable gets its intrinsic bounds; a null slot shows no drawable.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static void setTextLocale(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }
}
