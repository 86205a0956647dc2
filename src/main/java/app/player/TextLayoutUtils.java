/*
 * Builds a StaticLayout for given text, paint, width and alignment while copying the line-spacing
 * multiplier, extra spacing and font padding from a TextView, so the layout spaces lines the way
 * that view does; getMaxLines reads the view's line limit.
 */
package app.player;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayoutUtils {
    public static StaticLayout createStaticLayout(CharSequence charSequence, Layout.Alignment alignment, int width, TextView textView, TextPaint textPaint) {
        return new StaticLayout(charSequence, textPaint, width, alignment, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    public static int getMaxLines(TextView textView) {
        return textView.getMaxLines();
    }
}
