package app.player;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Wraps a FontCallback. Failures pass straight through, and a retrieved typeface is applied to the
 * text paint first.
 */
public final class FontCallbackWrapper extends TextAppearanceFontCallback {
    public final Context context;
    public final TextAppearanceFontCallback fontCallback;
    public final TextAppearance obtainMessage;
    public final TextPaint state;

    public FontCallbackWrapper(TextAppearance fontBuilder, Context context, TextPaint textPaint, TextAppearanceFontCallback fontCallback) {
        this.obtainMessage = fontBuilder;
        this.context = context;
        this.state = textPaint;
        this.fontCallback = fontCallback;
    }

    @Override // app.player.FontCallback
    public final void onFontRetrievalFailed(int i) {
        this.fontCallback.onFontRetrievalFailed(i);
    }

    @Override // app.player.FontCallback
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // The typeface is applied before forwarding, so the delegate sees the paint already
        // updated.
        this.obtainMessage.updateTextPaintMeasureState(this.context, this.state, typeface);
        this.fontCallback.onFontRetrieved(typeface, z);
    }
}
