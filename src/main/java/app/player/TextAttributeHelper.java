package app.player;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class TextAttributeHelper {
    public final EmojiTextViewHelper textHelper;
    public final TextView textView;

    public TextAttributeHelper(TextView textView) {
        this.textView = textView;
        this.textHelper = new EmojiTextViewHelper(textView);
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
        this.textHelper.setAllCaps(allCaps);
    }

    public final void setEnabledState(boolean enabled) {
        this.textHelper.setEnabled(enabled);
    }
}
