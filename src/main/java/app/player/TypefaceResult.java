package app.player;

import android.graphics.Typeface;

/**
 * The outcome of a font request (androidx.core.provider's package-private
 * FontRequestWorker.TypefaceResult): a is the typeface, b the result code, 0 on success or
 * else the reason the request failed.
 */
public final class TypefaceResult {
    public final Typeface a;
    public final int b;

    public TypefaceResult(Typeface typeface) {
        this.a = typeface;
        this.b = 0;
    }

    public TypefaceResult(int reason) {
        this.a = null;
        this.b = reason;
    }
}
