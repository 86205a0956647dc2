/*
 * Passes the whole current text of a search box to the Live TV activity after each change. The
 * before and during hooks do nothing, so filtering only sees the settled text.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvara.player2030.ui.LiveTvActivity;

/**
 * Search boxes of the Live TV screen: mode 0 filters the groups, mode 1 the channels, on every
 * edit.
 */
public final class LiveTvSearchWatcher implements TextWatcher {
    public final LiveTvActivity activity;
    public final int mode;

    public LiveTvSearchWatcher(LiveTvActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The full text is passed each time rather than the changed range, so the filter
                // starts over on every edit.
                this.activity.filterCategories(editable.toString());
                return;
            // Any mode other than 0 filters the channels, not only mode 1.
            default:
                this.activity.filterStreams(editable.toString());
                return;
        }
    }
}
