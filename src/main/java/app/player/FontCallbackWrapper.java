package app.player;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Wraps a FontCallback. Failures pass straight through, and a retrieved typeface is applied to the
 * text paint first.
 */
public final class FontCallbackWrapper extends FontCallback {
    public final Context context;
    public final FontCallback fontCallback;
    public final FontBuilder obtainMessage;
    public final TextPaint state;

    public FontCallbackWrapper(FontBuilder fontBuilder, Context context, TextPaint textPaint, FontCallback fontCallback) {
        this.obtainMessage = fontBuilder;
        this.context = context;
        this.state = textPaint;
        this.fontCallback = fontCallback;
    }

    @Override // app.player.FontCallback
    public final void onRetrievalFailed(int i) {
        this.fontCallback.onRetrievalFailed(i);
    }

    @Override // app.player.FontCallback
    public final void onRetrieved(Typeface typeface, boolean z) {
        // The typeface is applied before forwarding, so the delegate sees the paint already
        // updated.
        this.obtainMessage.apply(this.context, this.state, typeface);
        this.fontCallback.onRetrieved(typeface, z);
    }
}
