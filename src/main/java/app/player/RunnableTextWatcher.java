/*
 * Runs the given ChannelSearchFilter from onTextChanged on every text change. The before and after
 * hooks do nothing, so the filter runs once per edit with no debouncing.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

public final class RunnableTextWatcher implements TextWatcher {
    public final Runnable callback;

    public RunnableTextWatcher(ChannelSearchFilter searchFilter) {
        this.callback = searchFilter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.callback.run();
    }
}
