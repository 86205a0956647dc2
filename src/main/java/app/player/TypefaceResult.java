package app.player;

import android.graphics.Typeface;

/**
 * The outcome of a font request (androidx.core.provider's package-private
 * FontRequestWorker.TypefaceResult): the typeface, and the result code, 0 on success or
 * else the reason the request failed.
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int reason) {
        this.typeface = null;
        this.result = reason;
    }
}
