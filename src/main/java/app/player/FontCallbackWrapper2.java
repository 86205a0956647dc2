package app.player;

import android.graphics.Typeface;

/**
 * Marks the font of a text appearance as resolved and passes the result on to the wrapped callback.
 */
public final class FontCallbackWrapper2 extends jz {

    public final bq0 builder;
    public final jz delegate;

    public FontCallbackWrapper2(bq0 builder, jz delegate) {
        this.builder = builder;
        this.delegate = delegate;
    }

    @Override
    public final void u0(int reason) {
        // m is set even when loading fails, so it ends true whichever callback fires.
        builder.m = true;
        delegate.u0(reason);
    }

    @Override
    public final void v0(Typeface typeface) {
        bq0 fontBuilder = builder;
        fontBuilder.n =
                Typeface.create(typeface, fontBuilder.c);
        fontBuilder.m = true;
        delegate.w0(fontBuilder.n, false);
    }
}
