/*
 * Applies the outcome of a font load to the FontSelector held as fontHolder.target: a retrieved
 * font, or on failure the fallback typeface, is applied and the selector refreshed when the apply
 * reports a change. Setting cancelled beforehand stops both paths from touching the selector.
 */
package app.player;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancelableFontCallback extends TextAppearanceFontCallback {

    public final Typeface fallbackFont;

    public final ChannelListHandler fontHolder;

    /**
     * Checked at the start of both callbacks; once true, neither path reads fontHolder.
     */
    public boolean cancelled;


    public CancelableFontCallback(ChannelListHandler fontHolder, Typeface fallbackFont) {
        this.fallbackFont = fallbackFont;
        this.fontHolder = fontHolder;
    }

    @Override
    public final void onFontRetrieved(Typeface fontTypeface, boolean isRequestFromLayoutInflation) {
        // Once cancelled is set, late font results are ignored.
        if (!this.cancelled) {
            // fontHolder.target must be a FontSelector, or this cast throws ClassCastException.
            FontSelector fontSelector = (FontSelector)fontHolder.target;
            if (fontSelector.applyTypeface(fontTypeface)) {
                // Refreshes only when applyTypeface reports true.
                fontSelector.refresh(false);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            FontSelector fontSelector = (FontSelector)fontHolder.target;
            // On failure, falls back to the typeface given at construction.
            if (fontSelector.applyTypeface(this.fallbackFont)) {
                fontSelector.refresh(false);
            }
        }
    }
}
