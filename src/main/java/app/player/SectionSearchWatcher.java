/*
 * Sends the search box's whole current text to MainActivity.filterItems on each change, passing
 * the activity explicitly. The before and after callbacks do nothing.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvara.player2030.ui.MainActivity;

/**
 * Filters the section browser grid while typing (mode 2, the only one built).
 */
public final class SectionSearchWatcher implements TextWatcher {
    public final int mode;
    public final MainActivity activity;

    public SectionSearchWatcher(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text is passed, not just the changed span that start and count describe.
        MainActivity.filterItems(this.activity, s.toString());
    }
}
