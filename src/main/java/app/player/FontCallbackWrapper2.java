package app.player;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Marks the font of a text appearance as resolved and passes the result on to the wrapped callback.
 */
public final class FontCallbackWrapper2 extends ResourcesCompat.FontCallback {

    public final TextAppearance builder;
    public final TextAppearanceFontCallback delegate;

    public FontCallbackWrapper2(TextAppearance builder, TextAppearanceFontCallback delegate) {
        this.builder = builder;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // fontResolved is set even when loading fails, so it ends true whichever callback fires.
        builder.fontResolved = true;
        delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance fontBuilder = builder;
        fontBuilder.font =
                Typeface.create(typeface, fontBuilder.textStyle);
        fontBuilder.fontResolved = true;
        delegate.onFontRetrieved(fontBuilder.font, false);
    }
}
