package app.player;

import android.view.View;

/**
 * Focus changes of a text field or of its clear-text icon (kind 0, the only one) show the icon
 * while the field has text and focus, and hide it otherwise.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final ClearTextEndIconDelegate delegate;
    public final int kind;

    public FocusListener(ClearTextEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        this.delegate.animateIconVisibility(this.delegate.shouldShowClearIcon());
    }
}
