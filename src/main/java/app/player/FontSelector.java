package app.player;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Picks the typeface a text view shows (material's CollapsingTextHelper keeps its typeface
 * setters private): applyTypeface takes a newly loaded typeface and tells whether it changed,
 * refresh shows it.
 */
public final class FontSelector {
    public final TextView textView;
    public Typeface typeface;

    public FontSelector(TextView textView) {
        this.textView = textView;
        this.typeface = textView.getTypeface();
    }

    public boolean applyTypeface(Typeface typeface) {
        if (typeface == null || typeface.equals(this.typeface)) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    public void refresh(boolean forceLayout) {
        this.textView.setTypeface(this.typeface);
        if (forceLayout) {
            this.textView.requestLayout();
        }
        this.textView.invalidate();
    }
}
