/*
 * Reads the emoji-enabled setting from a text view's styled attributes and forwards it, along with
 * all-caps changes, to an EmojiTextViewHelper built over the same TextView.
 */
package app.player;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class AppCompatEmojiTextHelper {
    public final EmojiTextViewHelper emojiTextViewHelper;
    public final TextView textView;

    public AppCompatEmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.emojiTextViewHelper = new EmojiTextViewHelper(textView);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled;
        TypedArray typedArray = this.textView.getContext().obtainStyledAttributes(attributeSet, StyleAttrs.TEXT_VIEW, defStyleAttr, 0);
        try {
            // Index 14 of StyleAttrs.TEXT_VIEW decides the setting; when the attribute is absent,
            // emoji support stays enabled.
            if (typedArray.hasValue(14)) {
                enabled = typedArray.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycled in finally so the typed array is released even if reading it throws.
            typedArray.recycle();
        }
        setEnabled(enabled);
    }

    public final void setAllCaps(boolean allCaps) {
        this.emojiTextViewHelper.setAllCaps(allCaps);
    }

    public final void setEnabled(boolean enabled) {
        this.emojiTextViewHelper.setEnabled(enabled);
    }
}
