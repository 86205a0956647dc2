package app.player;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextAttributeHelper {
    public final FavoritesStore textHelper;
    public final TextView textView;

    public TextAttributeHelper(TextView textView) {
        this.textView = textView;
        this.textHelper = new FavoritesStore(textView);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled;
        TypedArray typedArray = this.textView.getContext().obtainStyledAttributes(attributeSet, StyleAttrs.TEXT_VIEW, defStyleAttr, 0);
        try {
            if (typedArray.hasValue(14)) {
                enabled = typedArray.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            typedArray.recycle();
        }
        setEnabledState(enabled);
    }

    public final void setAllCaps(boolean allCaps) {
        ((CookieJar) this.textHelper.delegate).setAllCaps(allCaps);
    }

    public final void setEnabledState(boolean enabled) {
        ((CookieJar) this.textHelper.delegate).setEnabled(enabled);
    }
}
