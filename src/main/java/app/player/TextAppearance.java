package app.player;

import android.graphics.Typeface;

/**
 * The font of a text appearance (material's TextAppearance keeps font and fontResolved private):
 * the font is made in textStyle once it is loaded, and fontResolved is set once loading ended,
 * well or not.
 */
public final class TextAppearance {
    public final int textStyle;
    public Typeface font;
    public boolean fontResolved;

    public TextAppearance(int textStyle) {
        this.textStyle = textStyle;
    }
}
