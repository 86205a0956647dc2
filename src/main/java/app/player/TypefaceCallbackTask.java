package app.player;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/**
 * Hands a font request's outcome to its callback on the callback's handler (MultiHandler
 * onMessageAvailable): the typeface when reason is 0, else the reason it failed.
 */
public final class TypefaceCallbackTask implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Typeface typeface;
    public final int reason;

    public TypefaceCallbackTask(FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
        this.reason = 0;
    }

    public TypefaceCallbackTask(FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.typeface = null;
        this.reason = reason;
    }

    @Override
    public final void run() {
        if (this.reason == 0) {
            this.callback.onTypefaceRetrieved(this.typeface);
        } else {
            this.callback.onTypefaceRequestFailed(this.reason);
        }
    }
}
