/*
 * Sends each change of a search box's whole current text to SeriesActivity. The filter depends on
 * the mode fixed at construction: filterCategories for mode 0, filterSeries for any other value.
 * Only onTextChanged acts.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvara.player2030.ui.SeriesActivity;

/**
 * Filters the series screen while typing: mode 0 the category list, any other mode the series.
 */
public final class SeriesSearchWatcher implements TextWatcher {
    public final int mode;
    public final SeriesActivity activity;

    public SeriesSearchWatcher(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.activity = seriesActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                // SeriesItemListener also passes categorySearch's text to this method when a new
                // category list arrives, so a reload keeps the typed filter.
                this.activity.filterCategories(s.toString());
                return;
            default:
                this.activity.filterSeries(s.toString());
                return;
        }
    }
}
