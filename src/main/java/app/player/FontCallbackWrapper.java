/*
 * Wraps a text-appearance font callback so that a retrieved typeface is first applied to a given
 * TextPaint's measurement state and only then reported to the wrapped callback. Failures pass
 * straight through with their reason code, leaving the paint untouched.
 */
package app.player;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackWrapper extends TextAppearanceFontCallback {
    public final Context context;
    public final TextAppearanceFontCallback fontCallback;
    public final TextAppearance textAppearance;
    public final TextPaint textPaint;

    public FontCallbackWrapper(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback fontCallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.fontCallback = fontCallback;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int reason) {
        this.fontCallback.onFontRetrievalFailed(reason);
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // Updating the paint before forwarding means the wrapped callback sees a paint already
        // measured with the new typeface.
        this.textAppearance.updateTextPaintMeasureState(this.context, this.textPaint, typeface);
        this.fontCallback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
