package app.player;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Marks the font of a text appearance as resolved and passes the result on to the wrapped callback.
 */
public final class FontCallbackWrapper2 extends ResourcesCompat.FontCallback {

    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback delegate;

    public FontCallbackWrapper2(TextAppearance textAppearance, TextAppearanceFontCallback delegate) {
        this.textAppearance = textAppearance;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // fontResolved is set even when loading fails, so it ends true whichever callback fires.
        textAppearance.fontResolved = true;
        delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = textAppearance;
        appearance.font =
                Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        delegate.onFontRetrieved(appearance.font, false);
    }
}
